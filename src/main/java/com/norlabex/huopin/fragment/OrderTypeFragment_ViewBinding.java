/*
 * Fills OrderTypeFragment's two view fields from the inflated root by their ids, and clears them
 * again on unbind; after unbind the binding holds no reference to the fragment.
 */
package com.norlabex.huopin.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlabex.huopin.R;
import com.norlabex.huopin.weight.CustomRefreshLayout;

public class OrderTypeFragment_ViewBinding implements Unbinder {
  private OrderTypeFragment target;

  @UiThread
  public OrderTypeFragment_ViewBinding(OrderTypeFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name goes into
    // that error.
    target.orderRecycleView = Utils.findRequiredViewAsType(source, R.id.order_recycle_view, "field 'orderRecycleView'", RecyclerView.class);
    target.customRefreshLayout = Utils.findRequiredViewAsType(source, R.id.custom_refresh_layout, "field 'customRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTypeFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderRecycleView = null;
    target.customRefreshLayout = null;
  }
}
