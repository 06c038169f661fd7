/*
 * Scans a QR code, opens VoucherConsumActivity with the decoded text, and closes itself. Each
 * onStart asks PermissionHelper for permission, and only a granted result starts the camera, the
 * scan frame and recognition. onStop stops the camera and onDestroy releases the scanner view, so
 * the camera is reopened each time the screen becomes visible.
 */
package com.norlabex.huopin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.norlabex.huopin.R;
import com.norlabex.huopin.base.BaseActivity;
import com.norlabex.huopin.util.PermissionHelper;
import com.norlabex.huopin.util.ToastUtils;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate, PermissionHelper.OnRequestPermissionResult {
    @BindView(R.id.zxingview)
    ZXingView mQRCodeView;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    public static Intent newInstance(Context context) {
        return new Intent(context, ScanActivity.class);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("扫描二维码");
        mQRCodeView.setDelegate(this);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The decoded string is passed on unchanged, and finish keeps the scanner off the back
        // stack.
        startActivity(VoucherConsumActivity.newIntent(context, result));
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showToast(context, "打开相机出错");
    }

    @Override
    protected void onStart() {
        super.onStart();
        PermissionHelper permissionHelper = new PermissionHelper();
        // This runs on every onStart, so returning from the background asks again and reopens the
        // camera through onResult.
        permissionHelper.requestSDPermisi(this, this);
    }

    private void signActivity(String shopId) {
    }

    private void openCamara() {
        // Opens the camera, shows the scan frame, then startSpot begins decoding; results arrive
        // in onScanQRCodeSuccess.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        // The camera is stopped before super.onStop, so it is released while the screen is hidden.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void onResult(boolean granted) {
        // If permission is refused, the camera stays closed and no message is shown.
        if (granted) {
            openCamara();
        }
    }
}
