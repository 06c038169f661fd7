/*
 * Shows a custom-layout toast through one static Toast and TextView shared by both overloads. The
 * first call inflates the layout with the application context; later calls only swap the text
 * before showing again. Both methods are synchronized on the class, so concurrent first calls
 * cannot build two toasts.
 */
package com.norlabex.huopin.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.norlabex.huopin.R;

public class ToastUtils {
    private static Toast toast;
    private static TextView mTextView;

    public static synchronized void showToast(Context context, String msg) {
        if (toast != null) {
            // toast and mTextView are assigned together in the other branch, so mTextView is set
            // whenever toast is.
            mTextView.setText(msg);
        } else {
            context = context.getApplicationContext();
            View view = LayoutInflater.from(context).inflate(
                    R.layout.xx_toast_view, null);
            mTextView = view.findViewById(R.id.msg_text);
            mTextView.setText(msg);
            toast = new Toast(context);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int height = wm.getDefaultDisplay().getHeight();
            // Gravity TOP with a y offset of half the display height puts the toast's top edge
            // near mid-screen, for example 960 px down on a 1920 px tall display.
            toast.setGravity(Gravity.TOP, 0, height / 2);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
        }
        toast.show();
    }

    public static synchronized void showToast(Context context, int id) {
        if (toast != null) {
            mTextView.setText(id);
        } else {
            context = context.getApplicationContext();
            View view = LayoutInflater.from(context).inflate(
                    R.layout.xx_toast_view, null);
            mTextView = view.findViewById(R.id.msg_text);
            mTextView.setText(id);
            toast = new Toast(context);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int height = wm.getDefaultDisplay().getHeight();
            toast.setGravity(Gravity.TOP, 0, height / 2);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
        }
        toast.show();
    }
}
