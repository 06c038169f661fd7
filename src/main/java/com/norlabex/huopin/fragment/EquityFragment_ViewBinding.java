/*
 * Binds the twelve view fields of EquityFragment from a layout root and clears them again on
 * unbind, one lookup for each @BindView there. Each id is taken from the same R class as its
 * annotation, so each lookup finds the view its field expects. The constructor must run before
 * unbind, which may be called only once.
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

import com.norlabex.huopin.weight.CustomRefreshLayout;

import qiu.niorgai.R;

public class EquityFragment_ViewBinding implements Unbinder {
  /**
   * Acts as the bound flag: the constructor sets it, and unbind reads it, then clears it.
   */
  private EquityFragment target;

  @UiThread
  public EquityFragment_ViewBinding(EquityFragment target, View source) {
    this.target = target;

    // Lookups fail fast. A missing id, or a view of another class, throws during binding with the
    // quoted field named in the message.
    target.goodsRecycleView = Utils.findRequiredViewAsType(source, com.norlabex.huopin.R.id.cummunity_rv, "field 'goodsRecycleView'", RecyclerView.class);
    // R here is the imported qiu.niorgai.R, matching the @BindView on ivAvatar. All other ids use
    // com.norlabex.huopin.R.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.norlabex.huopin.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGroupNum = Utils.findRequiredViewAsType(source, com.norlabex.huopin.R.id.tv_group_num, "field 'tvGroupNum'", TextView.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, com.norlabex.huopin.R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    target.tvVoucherNum = Utils.findRequiredViewAsType(source, com.norlabex.huopin.R.id.tv_voucher_num, "field 'tvVoucherNum'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, com.norlabex.huopin.R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, com.norlabex.huopin.R.id.tv_all, "field 'tvAll'", TextView.class);
    target.lyVoucher = Utils.findRequiredViewAsType(source, com.norlabex.huopin.R.id.ly_voucher, "field 'lyVoucher'", LinearLayout.class);
    target.lyFruit = Utils.findRequiredViewAsType(source, com.norlabex.huopin.R.id.ly_fruit, "field 'lyFruit'", LinearLayout.class);
    target.lyContain = Utils.findRequiredViewAsType(source, com.norlabex.huopin.R.id.lyContain, "field 'lyContain'", LinearLayout.class);
    target.customRefreshLayout = Utils.findRequiredViewAsType(source, com.norlabex.huopin.R.id.customRefreshLayout, "field 'customRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquityFragment target = this.target;
    // Calling unbind a second time throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same twelve fields the constructor set, so the fragment no longer holds the
    // released views.
    target.goodsRecycleView = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvGroupNum = null;
    target.tvInviteCode = null;
    target.tvVoucherNum = null;
    target.tvCopy = null;
    target.tvAll = null;
    target.lyVoucher = null;
    target.lyFruit = null;
    target.lyContain = null;
    target.customRefreshLayout = null;
  }
}
