/*
 * Binds the views of a CummnityGroupBuyActivity to its fields and clears them again, following the
 * ButterKnife Unbinder contract. The one-argument constructor searches the window's decor view,
 * and the two-argument form searches any root it is given. unbind may run only once, and
 * afterwards every bound view field of the activity is null.
 */
package com.norlabex.huopin.activity;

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

public class CummnityGroupBuyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null here means the bindings were already cleared.
   */
  private CummnityGroupBuyActivity target;

  @UiThread
  public CummnityGroupBuyActivity_ViewBinding(CummnityGroupBuyActivity target) {
    // The decor view is the top of the window's hierarchy, so every id from the activity's content
    // layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CummnityGroupBuyActivity_ViewBinding(CummnityGroupBuyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field in quotes, so layout ids and field types must agree.
    target.cummunityRv = Utils.findRequiredViewAsType(source, R.id.mycummunity_rv, "field 'cummunityRv'", RecyclerView.class);
    target.customRefreshLayout = Utils.findRequiredViewAsType(source, R.id.customRefreshLayout, "field 'customRefreshLayout'", CustomRefreshLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvTitleRight, "field 'mTvRight'", TextView.class);
    target.lyContain = Utils.findRequiredViewAsType(source, R.id.ly_contain, "field 'lyContain'", LinearLayout.class);
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvDescribeA = Utils.findRequiredViewAsType(source, R.id.tv_describe_a, "field 'tvDescribeA'", TextView.class);
    target.tvDescribeB = Utils.findRequiredViewAsType(source, R.id.tv_describe_b, "field 'tvDescribeB'", TextView.class);
    target.tvBuyTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'tvBuyTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CummnityGroupBuyActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once the layout is torn
    // down.
    target.cummunityRv = null;
    target.customRefreshLayout = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.lyContain = null;
    target.ivShop = null;
    target.tvShopName = null;
    target.tvDescribeA = null;
    target.tvDescribeB = null;
    target.tvBuyTime = null;
  }
}
