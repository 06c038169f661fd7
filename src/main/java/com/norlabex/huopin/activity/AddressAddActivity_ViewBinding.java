/*
 * Butter Knife binder that looks up the two title-bar TextViews of AddressAddActivity by id and
 * stores them in its fields, then clears those fields again in unbind.
 */
package com.norlabex.huopin.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlabex.huopin.R;

public class AddressAddActivity_ViewBinding implements Unbinder {
    private AddressAddActivity target;

    @UiThread
    public AddressAddActivity_ViewBinding(AddressAddActivity target) {
        // Uses the window's decor view as the root, so the lookup searches the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressAddActivity_ViewBinding(AddressAddActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a TextView; the quoted field name is used
        // in that error message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvTitleRight, "field 'mTvRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressAddActivity target = this.target;
        // Unbind may run only once, because the first call nulls the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvRight = null;
    }
}
