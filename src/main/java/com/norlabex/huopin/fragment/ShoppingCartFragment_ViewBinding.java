/*
 * Binds ShoppingCartFragment's six view fields to views found by id under a root view, with no
 * click listeners. unbind nulls those fields. The binding must be unbound only once, because a
 * second call throws.
 */
package com.norlabex.huopin.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlabex.huopin.R;
import com.norlabex.huopin.weight.CustomRefreshLayout;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  /**
   * This field goes null on the first unbind, which marks the bindings as cleared.
   */
  private ShoppingCartFragment target;

  @UiThread
  public ShoppingCartFragment_ViewBinding(ShoppingCartFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, with a message that names the field.
    target.mTitleLeft = Utils.findRequiredViewAsType(source, R.id.tvTitleLeft, "field 'mTitleLeft'", TextView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.tvTitleRight, "field 'mTitleRight'", TextView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTotalPrice'", TextView.class);
    target.mCheckAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'mCheckAll'", CheckBox.class);
    target.shoppingCart = Utils.findRequiredViewAsType(source, R.id.rv_shopping_cart, "field 'shoppingCart'", RecyclerView.class);
    target.customRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'customRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartFragment target = this.target;
    // A repeated unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLeft = null;
    target.mTitleRight = null;
    target.mTotalPrice = null;
    target.mCheckAll = null;
    target.shoppingCart = null;
    target.customRefreshLayout = null;
  }
}
