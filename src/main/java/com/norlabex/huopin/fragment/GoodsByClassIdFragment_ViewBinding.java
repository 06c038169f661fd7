/*
 * Binds and releases the view fields of GoodsByClassIdFragment in the ButterKnife way. The
 * constructor looks up each id in the inflated source view and assigns the view to the matching
 * fragment field. unbind then sets those same fields to null. Each id and type must match the
 * layout, because findRequiredViewAsType throws when a view is missing or has another type.
 */
package com.norlabex.huopin.fragment;

import android.view.View;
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
import com.norlabex.huopin.weight.MyNestedScrollView;

public class GoodsByClassIdFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; it is kept until unbind so the fields can be cleared later, and it is
     * null after that.
     */
    private GoodsByClassIdFragment target;

    /**
     * Must run on the UI thread. The quoted field name passed with each lookup appears in the
     * exception message when that view cannot be found or cast.
     */
    @UiThread
    public GoodsByClassIdFragment_ViewBinding(GoodsByClassIdFragment target, View source) {
        this.target = target;

        target.goodsRecycleView = Utils.findRequiredViewAsType(source, R.id.rc_goods_list, "field 'goodsRecycleView'", RecyclerView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
        target.myNestedScrollView = Utils.findRequiredViewAsType(source, R.id.myNestedScrollView, "field 'myNestedScrollView'", MyNestedScrollView.class);
        target.holderTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_holder, "field 'holderTabLayout'", LinearLayout.class);
        target.realTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_real, "field 'realTabLayout'", LinearLayout.class);
        target.customRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ncr_purchase_auction_list, "field 'customRefreshLayout'", CustomRefreshLayout.class);
        target.tvMixReal = Utils.findRequiredViewAsType(source, R.id.tv_mix_real, "field 'tvMixReal'", TextView.class);
        target.tvSaleNumReal = Utils.findRequiredViewAsType(source, R.id.tv_salenum_real, "field 'tvSaleNumReal'", TextView.class);
        target.tvPriceReal = Utils.findRequiredViewAsType(source, R.id.tv_price_real, "field 'tvPriceReal'", TextView.class);
        target.tvVoucherReal = Utils.findRequiredViewAsType(source, R.id.tv_voucher_real, "field 'tvVoucherReal'", TextView.class);
        target.tvMixHolder = Utils.findRequiredViewAsType(source, R.id.tv_mix_holder, "field 'tvMixHolder'", TextView.class);
        target.tvSaleNumHolder = Utils.findRequiredViewAsType(source, R.id.tv_salenum_holder, "field 'tvSaleNumHolder'", TextView.class);
        target.tvPriceHolder = Utils.findRequiredViewAsType(source, R.id.tv_price_holder, "field 'tvPriceHolder'", TextView.class);
        target.tvVoucherHolder= Utils.findRequiredViewAsType(source, R.id.tv_voucher_holder, "field 'tvVoucherHolder'", TextView.class);
        target.lyContain = Utils.findRequiredViewAsType(source, R.id.ly_contain, "field 'lyContain'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsByClassIdFragment target = this.target;
        // A null target means unbind has already run, so a second call throws instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound view so the fragment keeps no reference to the released view tree.
        target.goodsRecycleView = null;
        target.bannerView = null;
        target.myNestedScrollView = null;
        target.holderTabLayout = null;
        target.realTabLayout = null;
        target.customRefreshLayout = null;
        target.tvMixReal = null;
        target.tvSaleNumReal = null;
        target.tvPriceReal = null;
        target.tvVoucherReal = null;
        target.tvMixHolder = null;
        target.tvSaleNumHolder = null;
        target.tvPriceHolder = null;
        target.tvVoucherHolder = null;

        target.lyContain = null;
    }
}
