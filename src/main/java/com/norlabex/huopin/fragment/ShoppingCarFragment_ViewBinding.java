/*
 * Binds a ShoppingCarFragment's view fields to views found by id under a root view, and sends
 * clicks on five of them to the fragment's single onClick method. The constructor fills the fields
 * and attaches the listeners on the UI thread. unbind reverses this by nulling the fields and
 * detaching the listeners. Create one binding per root view and call unbind on it only once,
 * because a second call throws.
 */
package com.norlabex.huopin.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlabex.huopin.R;
import com.norlabex.huopin.weight.CustomRefreshLayout;

public class ShoppingCarFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields. It is set to null on the first unbind, and
   * that null is what the second-call check tests.
   */
  private ShoppingCarFragment target;

  /**
   * The five view fields below keep the clickable views themselves, so unbind can still detach
   * their listeners after it has nulled the fragment's own fields.
   */
  private View view7f080163;

  private View view7f0801ad;

  private View view7f080174;

  private View view7f0800d1;

  private View view7f080095;

  @UiThread
  public ShoppingCarFragment_ViewBinding(final ShoppingCarFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's Utils throws an exception that names the field in the quoted string if the id
    // is missing or the view has another type. Construction then stops partway, leaving the
    // earlier fields set.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ExpandableListView.class);
    // The lookup and the cast are separate steps because this view needs both a field and a click
    // listener. The description therefore names both the field and the method.
    view = Utils.findRequiredView(source, R.id.all_checkBox, "field 'allCheckBox' and method 'onClick'");
    target.allCheckBox = Utils.castView(view, R.id.all_checkBox, "field 'allCheckBox'", CheckBox.class);
    view7f080163 = view;
    // ButterKnife's debouncing listener is meant to drop rapid repeat clicks, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same target.onClick with the clicked view. The fragment must
        // tell them apart by that view, for example by its id.
        target.onClick(p0);
      }
    });
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_pay, "field 'goPay' and method 'onClick'");
    target.goPay = Utils.castView(view, R.id.go_pay, "field 'goPay'", TextView.class);
    view7f080174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderInfo = Utils.findRequiredViewAsType(source, R.id.order_info, "field 'orderInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.share_goods, "field 'shareGoods' and method 'onClick'");
    target.shareGoods = Utils.castView(view, R.id.share_goods, "field 'shareGoods'", TextView.class);
    view7f0801ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_goods, "field 'collectGoods' and method 'onClick'");
    target.collectGoods = Utils.castView(view, R.id.collect_goods, "field 'collectGoods'", TextView.class);
    view7f080095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_goods, "field 'delGoods' and method 'onClick'");
    target.delGoods = Utils.castView(view, R.id.del_goods, "field 'delGoods'", TextView.class);
    view7f0800d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views only fill fields and get no listeners, so unbind only nulls them.
    target.shareInfo = Utils.findRequiredViewAsType(source, R.id.share_info, "field 'shareInfo'", LinearLayout.class);
    target.llCart = Utils.findRequiredViewAsType(source, R.id.ll_cart, "field 'llCart'", LinearLayout.class);
    target.shoppingcatNum = Utils.findRequiredViewAsType(source, R.id.shoppingcat_num, "field 'shoppingcatNum'", TextView.class);
    target.actionBarEdit = Utils.findRequiredViewAsType(source, R.id.actionBar_edit, "field 'actionBarEdit'", TextView.class);
    target.empty_shopcart = Utils.findRequiredViewAsType(source, R.id.layout_empty_shopcart, "field 'empty_shopcart'", LinearLayout.class);
    target.mTitleLeft = Utils.findRequiredViewAsType(source, R.id.tvTitleLeft, "field 'mTitleLeft'", TextView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.tvTitleRight, "field 'mTitleRight'", TextView.class);
    target.customRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'customRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCarFragment target = this.target;
    // A second unbind, or an unbind after the target was cleared, fails here before anything else
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the view hierarchy be released while the fragment object
    // lives on.
    target.listView = null;
    target.allCheckBox = null;
    target.totalPrice = null;
    target.goPay = null;
    target.orderInfo = null;
    target.shareGoods = null;
    target.collectGoods = null;
    target.delGoods = null;
    target.shareInfo = null;
    target.llCart = null;
    target.shoppingcatNum = null;
    target.actionBarEdit = null;
    target.empty_shopcart = null;
    target.mTitleLeft = null;
    target.mTitleRight = null;
    target.customRefreshLayout = null;

    // Each anonymous listener holds the fragment. Clearing the listener drops that reference from
    // the view, and then the kept view reference is dropped too.
    view7f080163.setOnClickListener(null);
    view7f080163 = null;
    view7f080174.setOnClickListener(null);
    view7f080174 = null;
    view7f0801ad.setOnClickListener(null);
    view7f0801ad = null;
    view7f080095.setOnClickListener(null);
    view7f080095 = null;
    view7f0800d1.setOnClickListener(null);
    view7f0800d1 = null;
  }
}
