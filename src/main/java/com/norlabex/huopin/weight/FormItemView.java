/*
 * Builds a horizontal row in code: a black label read from the layout's android:text and a dark
 * grey value text set later through setValueText.
 */
package com.norlabex.huopin.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A form row: the label (the layout's android:text) on the left, the value on the right.
 */
public class FormItemView extends LinearLayout {
    private final TextView mValue;

    public FormItemView(Context context) {
        this(context, null);
    }

    public FormItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 14dp of padding on every side, rounded to whole pixels.
        int pad = Math.round(14 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        // Only android:text is requested, so it sits at index 0; without it, or with null attrs,
        // the label stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView label = new TextView(context);
        label.setText(a.getText(0));
        a.recycle();
        label.setTextColor(Color.BLACK);
        // The label takes all the width the value does not need, which keeps the value pushed to
        // the right edge.
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mValue = new TextView(context);
        mValue.setTextColor(Color.DKGRAY);
        mValue.setGravity(Gravity.END);
        addView(mValue, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setValueText(String text) {
        mValue.setText(text);
    }
}
