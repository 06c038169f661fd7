/*
 * Binds four views of NormalShopActivity to its fields and nulls them on unbind, in the same way
 * as the other Unbinder classes in this package. All lookups happen in the constructor, so the
 * content layout must already be set when it runs. Calling unbind a second time throws.
 */
package com.norlabex.huopin.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlabex.huopin.R;
import com.norlabex.huopin.weight.CustomRefreshLayout;

public class NormalShopActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private NormalShopActivity target;

  @UiThread
  public NormalShopActivity_ViewBinding(NormalShopActivity target) {
    // Uses the window's decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalShopActivity_ViewBinding(NormalShopActivity target, View source) {
    this.target = target;

    // Uses the same id as the list in CummnityGroupBuyActivity, so each layout must place
    // a RecyclerView under it.
    target.goodsRecycleView = Utils.findRequiredViewAsType(source, R.id.mycummunity_rv, "field 'goodsRecycleView'", RecyclerView.class);
    target.lyContain = Utils.findRequiredViewAsType(source, R.id.ly_contain, "field 'lyContain'", LinearLayout.class);
    // The tvTitle id is bound to tvTitleLeft, which initView fills with the screen title.
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitleLeft'", TextView.class);
    target.customRefreshLayout = Utils.findRequiredViewAsType(source, R.id.customRefreshLayout, "field 'customRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalShopActivity target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsRecycleView = null;
    target.lyContain = null;
    target.tvTitleLeft = null;
    target.customRefreshLayout = null;
  }
}
