/*
 * Butter Knife binding for CummnityBuyFragmentForBack: the constructor looks up each annotated
 * view in the inflated layout and assigns it to the fragment's field, and unbind clears them
 * again. The constructor must run before the fragment touches any bound view, and unbind at most
 * once afterwards.
 */
package com.norlabex.huopin.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlabex.huopin.R;
import com.norlabex.huopin.weight.CustomRefreshLayout;

public class CummnityBuyFragmentForBack_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows which fragment to clear; it is null after unbinding.
   */
  private CummnityBuyFragmentForBack target;

  @UiThread
  public CummnityBuyFragmentForBack_ViewBinding(CummnityBuyFragmentForBack target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from source or
    // the view has another type, so a layout change shows up at bind time instead of as a null
    // field later.
    target.cummunityRv = Utils.findRequiredViewAsType(source, R.id.cummunity_rv, "field 'cummunityRv'", RecyclerView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'city'", TextView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvDescribeA = Utils.findRequiredViewAsType(source, R.id.tv_describe_a, "field 'tvDescribeA'", TextView.class);
    target.tvDescribeB = Utils.findRequiredViewAsType(source, R.id.tv_describe_b, "field 'tvDescribeB'", TextView.class);
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.tv_scan_qr, "field 'ivQr'", ImageView.class);
    target.tvBuyTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'tvBuyTime'", TextView.class);
    target.tvGetGoodsTime = Utils.findRequiredViewAsType(source, R.id.tv_get_goods_time, "field 'tvGetGoodsTime'", TextView.class);
    target.tvGetGoodsAddress = Utils.findRequiredViewAsType(source, R.id.tv_get_goods_address, "field 'tvGetGoodsAddress'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.lyContain = Utils.findRequiredViewAsType(source, R.id.ly_contain, "field 'lyContain'", LinearLayout.class);
    target.lySearch = Utils.findRequiredViewAsType(source, R.id.ly_search, "field 'lySearch'", LinearLayout.class);
    target.customRefreshLayout = Utils.findRequiredViewAsType(source, R.id.customRefreshLayout, "field 'customRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CummnityBuyFragmentForBack target = this.target;
    // A second unbind throws instead of running twice, since the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old views, so only a new binding
    // brings them back.
    target.cummunityRv = null;
    target.city = null;
    target.tvTitleLeft = null;
    target.ivShop = null;
    target.tvShopName = null;
    target.tvDescribeA = null;
    target.tvDescribeB = null;
    target.ivQr = null;
    target.tvBuyTime = null;
    target.tvGetGoodsTime = null;
    target.tvGetGoodsAddress = null;
    target.tvShare = null;
    target.lyContain = null;
    target.lySearch = null;
    target.customRefreshLayout = null;
  }
}
