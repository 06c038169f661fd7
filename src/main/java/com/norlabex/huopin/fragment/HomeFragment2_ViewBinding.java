/*
 * Looks up each of the fragment's eight views by id in the given root view and stores it in the
 * matching field. Field order matches the ids in the layout. unbind later sets every field back to
 * null so the views can be released.
 */
package com.norlabex.huopin.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlabex.huopin.R;
import com.flyco.tablayout.SlidingTabLayout;

public class HomeFragment2_ViewBinding implements Unbinder {
  private HomeFragment2 target;

  /**
   * findRequiredViewAsType throws if an id is missing or the view has a different type. The quoted
   * field name appears in that error.
   */
  @UiThread
  public HomeFragment2_ViewBinding(HomeFragment2 target, View source) {
    this.target = target;

    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    target.lyContain = Utils.findRequiredViewAsType(source, R.id.ly_contain, "field 'lyContain'", LinearLayout.class);
    target.ivCategory = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'ivCategory'", ImageView.class);
    target.rvFlow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'rvFlow'", RecyclerView.class);
    target.ivWelfare = Utils.findRequiredViewAsType(source, R.id.iv_welfare, "field 'ivWelfare'", ImageView.class);
    // The view with id ly_msg is bound as an ImageView into ivMsg.
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.ly_msg, "field 'ivMsg'", ImageView.class);
    target.lySearch = Utils.findRequiredViewAsType(source, R.id.ly_search, "field 'lySearch'", LinearLayout.class);
  }

  /**
   * Can run once. The second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before the fields, so a repeated unbind is detected.
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;
    target.lyContain = null;
    target.ivCategory = null;
    target.rvFlow = null;
    target.ivWelfare = null;
    target.ivMsg = null;
    target.lySearch = null;
  }
}
