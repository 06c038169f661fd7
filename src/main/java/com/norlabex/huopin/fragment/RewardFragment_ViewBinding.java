/*
 * Connects RewardFragment's two annotated fields to their views by id in the source view, and
 * unbind clears them again. The target field is set to null on unbind, so a second call throws
 * IllegalStateException.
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

public class RewardFragment_ViewBinding implements Unbinder {
  private RewardFragment target;

  @UiThread
  public RewardFragment_ViewBinding(RewardFragment target, View source) {
    this.target = target;

    target.rewardRecycleView = Utils.findRequiredViewAsType(source, R.id.rewardRecycleView, "field 'rewardRecycleView'", RecyclerView.class);
    target.customRefreshLayout = Utils.findRequiredViewAsType(source, R.id.customRefreshLayout, "field 'customRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so a repeated call hits the check above.
    this.target = null;

    target.rewardRecycleView = null;
    target.customRefreshLayout = null;
  }
}
