/*
 * Asks for runtime permission groups through RxPermissions and reports one yes/no result to the
 * caller's OnRequestPermissionResult. Each request method builds an RxPermissions on the given
 * Activity, requests two permissions at once and subscribes; RxPermissions emits true only when
 * every requested permission is granted. On denial, three of the four methods call
 * ActivityCompat.shouldShowRequestPermissionRationale to learn whether the system will still
 * prompt. When it will not, they open an AskDialog whose right button leads to the app's
 * permission settings page. The callback is called right after any dialog is shown, so callers get
 * false without waiting for the user's choice in the dialog.
 */
package com.norlabex.huopin.util;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.norlabex.huopin.weight.AskDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionHelper {

    /**
     * Receives a single combined result per request; true means every permission in that request
     * was granted.
     */
    public interface OnRequestPermissionResult {
        void onResult(boolean granted);
    }


    /**
     * 请求音频权限
     */
    public void requestAudioPermisions(final Activity context, final OnRequestPermissionResult onRequestPermissionResult) {
        // RxPermissions is tied to this Activity, so the request runs in that screen; the returned
        // subscription is not kept here.
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            onRequestPermissionResult.onResult(true);
                        } else {
                            // After a denial, false from this call means the system prompt will
                            // not appear again, so the user is sent toward settings instead; the
                            // decision rests on RECORD_AUDIO alone.
                            boolean canAskAgain = ActivityCompat.
                                    shouldShowRequestPermissionRationale(context, Manifest.permission.RECORD_AUDIO);
                            if (!canAskAgain) {
                                showAudioDialog(context);
                            }
                            // False is reported even while the settings dialog is still open.
                            onRequestPermissionResult.onResult(false);
                        }
                    }
                });
    }

    /**
     * 请求文件访问权限
     */
    public void requestSDPermisi(final Activity context, final OnRequestPermissionResult onRequestPermissionResult) {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            onRequestPermissionResult.onResult(true);
                        } else {
                            // Storage is checked first and the camera only if storage can still be
                            // asked, so at most one dialog appears per denial.
                            boolean canAskAgain = ActivityCompat.
                                    shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (!canAskAgain) {
                                showIntentDialog(context);
                            } else {
                                canAskAgain = ActivityCompat.
                                        shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA);
                                if (!canAskAgain) {
                                    showIntentDialog(context);
                                }
                            }
                            onRequestPermissionResult.onResult(false);
                        }
                    }
                });
    }

    /**
     * 请求定位权限
     */
    public void requestLocation(final Activity context, final OnRequestPermissionResult onRequestPermissionResult) {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            onRequestPermissionResult.onResult(true);
                        } else {
                            boolean canAskAgain = ActivityCompat.
                                    shouldShowRequestPermissionRationale(context, Manifest.permission.ACCESS_COARSE_LOCATION);
                            // Same rule as the audio request: the settings dialog opens only when
                            // the system will no longer prompt.
                            if (!canAskAgain) {
                                showLocationDialog(context);
                            }
                            onRequestPermissionResult.onResult(false);
                        }
                    }
                });
    }

    /**
     * 请求获取短信权限
     */
    public void requestSmsPermisi(Activity activity, final OnRequestPermissionResult onRequestPermissionResult) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // An SMS denial never opens a settings dialog; the caller only receives false.
        rxPermissions.request(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    onRequestPermissionResult.onResult(true);
                } else {
                    onRequestPermissionResult.onResult(false);
                }

            }
        });
    }

    /**
     * Each dialog helper builds a fresh AskDialog with a notice title and a message naming the
     * missing permission. Only the right button gets a listener here; it dismisses the dialog
     * before opening the permission settings page for the same Activity.
     */
    private void showAudioDialog(final Activity context) {
        final AskDialog askDialog = AskDialog.with(context).setParams("提示", "你未开启麦克风访问权限,是否前往开启？");
        askDialog.setOnRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askDialog.dismiss();
                PermissionSetting.openPermissionPage(context);
            }
        });
        askDialog.show();
    }

    private void showLocationDialog(final Activity context) {
        final AskDialog askDialog = AskDialog.with(context).setParams("提示", "你未开启定位权限,是否前往开启？");
        askDialog.setOnRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askDialog.dismiss();
                PermissionSetting.openPermissionPage(context);
            }
        });
        askDialog.show();
    }


    /**
     * Its message names both SD card access and taking photos, so it fits whichever of the two
     * checks in the storage request triggered it.
     */
    private void showIntentDialog(final Activity context) {
        final AskDialog askDialog = AskDialog.with(context).setParams("提示", "你未开启sd卡访问和拍照权限,是否前往开启？");
        askDialog.setOnRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askDialog.dismiss();
                PermissionSetting.openPermissionPage(context);
            }
        });
        askDialog.show();
    }

    /**
     * Same pattern as the other dialogs, with a message about the permission needed to read SMS
     * verification codes.
     */
    private void showSmsDialog(final Activity context) {
        final AskDialog askDialog = AskDialog.with(context).setParams("提示", "读取短信验证码所需要的额权限未开启，是否前往开启？");
        askDialog.setOnRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askDialog.dismiss();
                PermissionSetting.openPermissionPage(context);
            }
        });
        askDialog.show();
    }
}
