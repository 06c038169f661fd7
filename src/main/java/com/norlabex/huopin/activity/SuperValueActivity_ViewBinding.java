/*
 * Fills and clears SuperValueActivity's four bound view fields. The constructor looks up the
 * title, list, refresh layout and container by id, and unbind clears them exactly once.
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

public class SuperValueActivity_ViewBinding implements Unbinder {
  private SuperValueActivity target;

  @UiThread
  public SuperValueActivity_ViewBinding(SuperValueActivity target) {
    // Searches the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperValueActivity_ViewBinding(SuperValueActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the view is missing or has a different
    // type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.cummunityRv = Utils.findRequiredViewAsType(source, R.id.mycummunity_rv, "field 'cummunityRv'", RecyclerView.class);
    target.customRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rf_same_city, "field 'customRefreshLayout'", CustomRefreshLayout.class);
    target.lyContain = Utils.findRequiredViewAsType(source, R.id.ly_contain, "field 'lyContain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperValueActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.cummunityRv = null;
    target.customRefreshLayout = null;
    target.lyContain = null;
  }
}
