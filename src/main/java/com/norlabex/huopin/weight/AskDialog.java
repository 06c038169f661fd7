/*
 * Builds a two-button question dialog in code rather than from a layout: with creates it,
 * setParams fills the title and message, setOnRightClick may swap the right button's action, and
 * the caller then shows it. The setters return the dialog itself so the calls chain, as in
 * AskDialog.with(activity).setParams(title, message).setOnRightClick(listener).show().
 */
package com.norlabex.huopin.weight;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with 取消 (left, closes) and 确定 (right, closes unless setOnRightClick replaces it).
 */
public class AskDialog extends Dialog {
    private final TextView mTitle;
    private final TextView mMessage;
    private final TextView mRight;

    public static AskDialog with(Activity activity) {
        return new AskDialog(activity);
    }

    private AskDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The density is rounded to a whole number, so at a density of 2.75 every size below uses
        // 3 pixels per dp.
        int dp = Math.round(activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setMinimumWidth(280 * dp);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * dp);
        root.setBackground(background);
        mTitle = text(activity, 17, Color.BLACK);
        mTitle.setPadding(16 * dp, 18 * dp, 16 * dp, 6 * dp);
        mMessage = text(activity, 15, Color.DKGRAY);
        mMessage.setPadding(16 * dp, 6 * dp, 16 * dp, 18 * dp);
        root.addView(mTitle);
        root.addView(mMessage);
        LinearLayout buttons = new LinearLayout(activity);
        TextView left = text(activity, 16, Color.GRAY);
        left.setText("取消");
        mRight = text(activity, 16, Color.RED);
        mRight.setText("确定");
        // One listener closes the dialog from either button. A listener passed to setOnRightClick
        // replaces it on the right button, so that listener must call dismiss itself if the dialog
        // should close.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        left.setOnClickListener(close);
        mRight.setOnClickListener(close);
        for (TextView button : new TextView[]{left, mRight}) {
            button.setPadding(0, 14 * dp, 0, 14 * dp);
            // Zero width with weight 1 gives the two buttons equal halves of the row.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        setContentView(root);
        // A transparent window background lets the rounded white corners of root show instead of
        // the default dialog frame.
        if (getWindow() != null) getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private static TextView text(Activity activity, int sp, int color) {
        TextView view = new TextView(activity);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public AskDialog setParams(String title, String message) {
        mTitle.setText(title);
        mMessage.setText(message);
        return this;
    }

    public AskDialog setOnRightClick(View.OnClickListener listener) {
        mRight.setOnClickListener(listener);
        return this;
    }
}
