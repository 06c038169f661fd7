/*
 * Fills and clears ShopDetailListActivity's two bound view fields. The constructor looks up the
 * list and the refresh layout by id, and unbind clears both exactly once.
 */
package com.norlabex.huopin.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlabex.huopin.R;
import com.norlabex.huopin.weight.CustomRefreshLayout;

public class ShopDetailListActivity_ViewBinding implements Unbinder {
  private ShopDetailListActivity target;

  @UiThread
  public ShopDetailListActivity_ViewBinding(ShopDetailListActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailListActivity_ViewBinding(ShopDetailListActivity target, View source) {
    this.target = target;

    target.sameCityRv = Utils.findRequiredViewAsType(source, R.id.mycummunity_rv, "field 'sameCityRv'", RecyclerView.class);
    target.customRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rf_same_city, "field 'customRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailListActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sameCityRv = null;
    target.customRefreshLayout = null;
  }
}
