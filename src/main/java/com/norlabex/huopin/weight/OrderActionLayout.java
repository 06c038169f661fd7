/*
 * Lays out order action buttons in a right-aligned row, each built in code by an add call. Each
 * button keeps the integer action it was added with and hands it to the listener on tap. Buttons
 * accumulate in the order added, so clear removes them before another set is added.
 */
package com.norlabex.huopin.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The order action buttons, right-aligned; a tap reports the action code the button was added with.
 */
public class OrderActionLayout extends LinearLayout {
    private OnOrderActionClickListener mListener;

    public OrderActionLayout(Context context) {
        this(context, null);
    }

    public OrderActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    }

    public void setOnOrderActionClickListener(OnOrderActionClickListener listener) {
        mListener = listener;
    }

    public void clear() {
        removeAllViews();
    }

    /**
     * A plain grey outlined button.
     */
    public void addActionDefaultButton(int action, String text) {
        addButton(action, text, Color.DKGRAY);
    }

    /**
     * A red outlined button for the action the order waits for (such as paying).
     */
    public void addActionAttractiveButton(int action, String text) {
        addButton(action, text, Color.RED);
    }

    private void addButton(final int action, String text, int color) {
        float dp = getResources().getDisplayMetrics().density;
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(13);
        button.setTextColor(color);
        button.setPadding((int) (12 * dp), (int) (5 * dp), (int) (12 * dp), (int) (5 * dp));
        GradientDrawable frame = new GradientDrawable();
        // The outline is at least one pixel wide even where the density is below 1.
        frame.setStroke(Math.max(1, (int) dp), color);
        frame.setCornerRadius(14 * dp);
        button.setBackground(frame);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap does nothing; the listener is read at tap time, so it may
                // be set after the buttons.
                if (mListener != null) mListener.onActionClick(action);
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Every button, the first included, gets 10dp on its left, which spaces it from the one
        // before.
        params.leftMargin = (int) (10 * dp);
        addView(button, params);
    }

    public interface OnOrderActionClickListener {
        void onActionClick(int action);
    }
}
