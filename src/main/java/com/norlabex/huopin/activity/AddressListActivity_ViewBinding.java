/*
 * Butter Knife binder for AddressListActivity that assigns the title text, the right-hand text and
 * the RecyclerView from the activity's view tree, and nulls all three on unbind. Construction must
 * follow setContentView, because each lookup requires the view to exist.
 */
package com.norlabex.huopin.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlabex.huopin.R;

public class AddressListActivity_ViewBinding implements Unbinder {
    private AddressListActivity target;

    @UiThread
    public AddressListActivity_ViewBinding(AddressListActivity target) {
        // The decor view serves as the lookup root, covering the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvTitleRight, "field 'mTvRight'", TextView.class);
        // A missing recycler_view id or a view of another type makes this throw at bind time
        // rather than later.
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressListActivity target = this.target;
        // A second unbind call throws, since target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRecyclerview = null;
    }
}
