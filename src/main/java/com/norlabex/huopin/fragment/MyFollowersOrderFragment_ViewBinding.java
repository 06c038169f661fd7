/*
 * Binds the fragment's list and refresh layout fields to views in its inflated layout, and later
 * clears them. Lookup happens once in the constructor, and unbind may run only once per binding.
 */
package com.norlabex.huopin.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlabex.huopin.R;
import com.norlabex.huopin.weight.CustomRefreshLayout;

public class MyFollowersOrderFragment_ViewBinding implements Unbinder {
  private MyFollowersOrderFragment target;

  @UiThread
  public MyFollowersOrderFragment_ViewBinding(MyFollowersOrderFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when no view of the right type has this
    // id.
    target.rewardRecycleView = Utils.findRequiredViewAsType(source, R.id.rewardRecycleView, "field 'rewardRecycleView'", RecyclerView.class);
    target.customRefreshLayout = Utils.findRequiredViewAsType(source, R.id.customRefreshLayout, "field 'customRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowersOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared first, so a repeated unbind hits the null check above and
    // throws.
    this.target = null;

    target.rewardRecycleView = null;
    target.customRefreshLayout = null;
  }
}
