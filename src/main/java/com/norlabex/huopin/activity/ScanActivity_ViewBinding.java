/*
 * Binds ScanActivity's scanner view and title text to its fields and clears them on unbind,
 * following the ButterKnife Unbinder contract; a second unbind throws IllegalStateException.
 */
package com.norlabex.huopin.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.norlabex.huopin.R;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    // The view under R.id.zxingview must be a ZXingView, or the lookup throws with the field name
    // in its message.
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mQRCodeView'", ZXingView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field references are dropped here; the scanner itself is released in
    // ScanActivity.onDestroy.
    target.mQRCodeView = null;
    target.mTvTitle = null;
  }
}
