/*
 * Butter Knife binder for CreateOrderActivity that assigns four view fields and wires the
 * create-order button and the address row to the activity's click methods. It keeps both clicked
 * views so unbind can detach their listeners after clearing the fields.
 */
package com.norlabex.huopin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlabex.huopin.R;

public class CreateOrderActivity_ViewBinding implements Unbinder {
    private CreateOrderActivity target;

    /**
     * These two references exist only so unbind can remove the listeners; the address row has no
     * field on the activity.
     */
    private View createOrderView;
    private View addressView;

    @UiThread
    public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
        this.target = target;

        View view;
        target.txtOrder = Utils.findRequiredViewAsType(source, R.id.txt_order, "field 'txtOrder'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // Lookup and cast are split because the same view is needed both as the typed field and as
        // a listener host.
        view = Utils.findRequiredView(source, R.id.btn_createOrder, "field 'mBtnCreateOrder' and method 'createNewOrder'");
        target.mBtnCreateOrder = Utils.castView(view, R.id.btn_createOrder, "field 'mBtnCreateOrder'", Button.class);
        createOrderView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has
        // been handled, so createNewOrder is not run twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createNewOrder(p0);
            }
        });
        target.mTxtTotal = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'mTxtTotal'", TextView.class);
        // Only a listener is attached here; the activity gets no field for this row.
        view = Utils.findRequiredView(source, R.id.rl_addr, "method 'chooseAddress'");
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseAddress(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail on the null check.
        this.target = null;

        target.txtOrder = null;
        target.mRecyclerView = null;
        target.mBtnCreateOrder = null;
        target.mTxtTotal = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so the
        // views no longer reference it.
        createOrderView.setOnClickListener(null);
        createOrderView = null;
        addressView.setOnClickListener(null);
        addressView = null;
    }
}
