/*
 * Connects HotSaleFragment to its layout by finding ten views by id in the root view and assigning
 * them to the fragment's fields. The list includes the refresh layout, the product list, the
 * banner, the shortcut buttons and the share anchor. unbind sets the same ten fields to null and
 * drops the fragment reference so the views are not kept alive through it.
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
import com.norlabex.huopin.weight.BannerView;
import com.norlabex.huopin.weight.CustomRefreshLayout;

public class HotSaleFragment_ViewBinding implements Unbinder {
  private HotSaleFragment target;

  /**
   * Each lookup throws if its id is missing or the view is not of the requested type. The quoted
   * field name names the failing field in that error.
   */
  @UiThread
  public HotSaleFragment_ViewBinding(HotSaleFragment target, View source) {
    this.target = target;

    target.goodsRecycleView = Utils.findRequiredViewAsType(source, R.id.goodsRecycleView, "field 'goodsRecycleView'", RecyclerView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
    target.tvFruit = Utils.findRequiredViewAsType(source, R.id.tv_fruit, "field 'tvFruit'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvSameCity = Utils.findRequiredViewAsType(source, R.id.tv_same_city, "field 'tvSameCity'", TextView.class);
    target.tvCumunity = Utils.findRequiredViewAsType(source, R.id.tv_cummunity, "field 'tvCumunity'", TextView.class);
    target.tvShopEnter = Utils.findRequiredViewAsType(source, R.id.tv_shop_enter, "field 'tvShopEnter'", TextView.class);
    target.ivSuperValue = Utils.findRequiredViewAsType(source, R.id.iv_super_value, "field 'ivSuperValue'", ImageView.class);
    target.lyContain = Utils.findRequiredViewAsType(source, R.id.ly_contain, "field 'lyContain'", LinearLayout.class);
    // The refresh layout is bound last. init passes it to RefreshHelper after every view is set.
    target.customRefreshLayout = Utils.findRequiredViewAsType(source, R.id.customRefreshLayout, "field 'customRefreshLayout'", CustomRefreshLayout.class);
  }

  /**
   * Allowed only once per binding. A second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    HotSaleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so repeating the call is caught by the check above.
    this.target = null;

    target.goodsRecycleView = null;
    target.bannerView = null;
    target.tvFruit = null;
    target.tvBrand = null;
    target.tvSameCity = null;
    target.tvCumunity = null;
    target.tvShopEnter = null;
    target.ivSuperValue = null;
    // lyContain is the anchor for the share popup, and it becomes null along with the rest.
    target.lyContain = null;
    target.customRefreshLayout = null;
  }
}
