/*
 * Builds a dark rounded box with a spinner and an optional message in code. One box is cached per
 * Context in a map held weakly on both sides, so repeated calls from one screen reach the same
 * dialog instead of stacking new ones. getInstance reuses the cached wrapper while it is still
 * reachable, and otherwise builds and records a new one. setMessage, show and hide all act on the
 * Dialog made in the constructor.
 */
package com.norlabex.huopin.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A spinner with a message. getInstance gives one dialog per screen (Context), so
 * getInstance(ctx).setMessage(..).show() and a later getInstance(ctx).hide() reach the same one.
 */
public class LoadingDialog {
    // Weak both ways: a dialog on screen is held by its window (its view holds this wrapper), a hidden one may go.
    private static final Map<Context, WeakReference<LoadingDialog>> INSTANCES = new WeakHashMap<>();

    private final Context mContext;
    private final Dialog mDialog;
    private final TextView mMessage;

    public static LoadingDialog getInstance(Context context) {
        WeakReference<LoadingDialog> ref = INSTANCES.get(context);
        // A cleared reference means the old wrapper was collected, so a new one is built and
        // replaces the entry.
        LoadingDialog dialog = ref == null ? null : ref.get();
        if (dialog == null) {
            dialog = new LoadingDialog(context);
            INSTANCES.put(context, new WeakReference<>(dialog));
        }
        return dialog;
    }

    private LoadingDialog(Context context) {
        mContext = context;
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(android.view.Gravity.CENTER);
        box.setMinimumWidth((int) (110 * dp));
        box.setPadding((int) (20 * dp), (int) (18 * dp), (int) (20 * dp), (int) (18 * dp));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * dp);
        box.setBackground(background);
        box.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessage.setPadding(0, (int) (10 * dp), 0, 0);
        box.addView(mMessage);
        box.setTag(this);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(box);
        // Taps outside the box do not close it; the back key still cancels it as for any Dialog.
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public LoadingDialog setMessage(String message) {
        mMessage.setText(message);
        // A null or empty message hides the text, leaving only the spinner.
        mMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    public void show() {
        // Showing a window for an Activity that is finishing or destroyed fails, so show does
        // nothing then.
        if (mContext instanceof Activity && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed())) return;
        // These guards make repeated show or hide calls do nothing.
        if (!mDialog.isShowing()) mDialog.show();
    }

    public void hide() {
        if (mDialog.isShowing()) mDialog.dismiss();
    }
}
