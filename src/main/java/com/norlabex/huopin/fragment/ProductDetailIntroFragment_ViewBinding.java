/*
 * Connects ProductDetailIntroFragment's annotated view fields to the views in an inflated layout
 * and later clears them. The constructor looks up each id in the source view and assigns the
 * result to the matching field, while unbind sets all of those fields to null. The target field
 * records whether binding is still active, so a second unbind fails.
 */
package com.norlabex.huopin.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlabex.huopin.R;

import ezy.ui.view.BannerView;

public class ProductDetailIntroFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings are already gone.
   */
  private ProductDetailIntroFragment target;

  /**
   * Runs on the UI thread. Each lookup fails if the id is missing from source or the view there is
   * not of the given class, and the quoted field name is used in that error message.
   */
  @UiThread
  public ProductDetailIntroFragment_ViewBinding(ProductDetailIntroFragment target, View source) {
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tvPriceOld'", TextView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
    target.rlShop = Utils.findRequiredViewAsType(source, R.id.rl_shop, "field 'rlShop'", RelativeLayout.class);
    target.rlSize = Utils.findRequiredViewAsType(source, R.id.rl_size, "field 'rlSize'", RelativeLayout.class);
    target.rlParameter = Utils.findRequiredViewAsType(source, R.id.rl_parameter, "field 'rlParameter'", RelativeLayout.class);
    // ivShop is looked up under the id image, not an id matching its name.
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivShop'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopOnSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_onsale_num, "field 'tvShopOnSaleNum'", TextView.class);
    target.tvCommendCount = Utils.findRequiredViewAsType(source, R.id.tv_commend_count, "field 'tvCommendCount'", TextView.class);
    // The id iv_add_shopping_cart must refer to a TextView, or a subclass of one, in the layout.
    target.tvAddShoppingCart = Utils.findRequiredViewAsType(source, R.id.iv_add_shopping_cart, "field 'tvAddShoppingCart'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.tvItemNum = Utils.findRequiredViewAsType(source, R.id.tv_item_num, "field 'tvItemNum'", TextView.class);
    target.tvSeeAllComment = Utils.findRequiredViewAsType(source, R.id.tv_see_all_comment, "field 'tvSeeAllComment'", TextView.class);
    target.tvSizeTip = Utils.findRequiredViewAsType(source, R.id.tv_size_tip, "field 'tvSizeTip'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.rvCommend = Utils.findRequiredViewAsType(source, R.id.rv_commend, "field 'rvCommend'", RecyclerView.class);
    target.rlShoppingCar = Utils.findRequiredViewAsType(source, R.id.rl_shopping_car, "field 'rlShoppingCar'", RelativeLayout.class);
  }

  /**
   * Any subclass that overrides this must call super. A second call throws because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProductDetailIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above also catches repeated calls.
    this.target = null;

    // Setting the fields to null stops the fragment from holding these views after unbinding.
    target.bannerView = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.tvPriceOld = null;
    target.tvSale = null;
    target.rlShop = null;
    target.rlSize = null;
    target.rlParameter = null;
    target.ivShop = null;
    target.tvShopName = null;
    target.tvShopOnSaleNum = null;
    target.tvCommendCount = null;
    target.tvAddShoppingCart = null;
    target.tvBuy = null;
    target.tvItemNum = null;
    target.tvSeeAllComment = null;
    target.tvSizeTip = null;
    target.tvSize = null;
    target.rvCommend = null;
    target.rlShoppingCar = null;
  }
}
