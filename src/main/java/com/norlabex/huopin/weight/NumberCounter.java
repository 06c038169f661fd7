/*
 * Builds "-", a number field and "+" in code, and keeps mCurrentNumber, the field text and the
 * buttons' enabled state in step through setCurrentNumber. Taps step by one within the bounds, and
 * typed text is parsed and clamped in the field's watcher. Both paths go through change, the only
 * place that notifies the listener. mUpdating marks setCurrentNumber's own writes so the watcher
 * ignores them.
 */
package com.norlabex.huopin.weight;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A quantity: "-", the number (typed or stepped), "+", kept within [min, max] (1 and unbounded by
 * default). The listener hears the user's changes only, not setCurrentNumber.
 */
public class NumberCounter extends LinearLayout {
    private final TextView mMinus;
    private final TextView mPlus;
    private final EditText mInput;
    private int mCurrentNumber = 1;
    private int mMinNumber = 1;
    private int mMaxNumber = Integer.MAX_VALUE;
    private boolean mUpdating;
    private OnNumberChangeListener mListener;

    public NumberCounter(Context context) {
        this(context, null);
    }

    public NumberCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Density is rounded to whole pixels per dp for the 30dp buttons and the 44dp minimum
        // field width.
        int dp = Math.round(context.getResources().getDisplayMetrics().density);
        mMinus = button(context, "-", 30 * dp);
        mInput = new EditText(context);
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        mInput.setGravity(Gravity.CENTER);
        mInput.setMinWidth(44 * dp);
        mInput.setTextSize(14);
        mInput.setPadding(0, 0, 0, 0);
        mInput.setBackground(null);
        mPlus = button(context, "+", 30 * dp);
        addView(mMinus);
        addView(mInput);
        addView(mPlus);
        mMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentNumber > mMinNumber) change(mCurrentNumber - 1, false);
            }
        });
        mPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentNumber < mMaxNumber) change(mCurrentNumber + 1, false);
            }
        });
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mUpdating) return;
                int number;
                try {
                    // Text that is not a number, such as an empty field or digits beyond the int
                    // range, leaves mCurrentNumber as it was.
                    number = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // Too large is cut to max; too small is left as typed until it reaches min.
                number = Math.min(number, mMaxNumber);
                // With min 1, typing "0" returns here, so the field shows 0 while getCurrentNumber
                // still gives the earlier value.
                if (number < mMinNumber) return;
                // Equal after the clamp means the typed text needs rewriting but the number did
                // not change: with max 5 and current 5, typing "56" rewrites the field to "5"
                // without telling the listener.
                if (number == mCurrentNumber) setCurrentNumber(number);
                else change(number, true);
            }
        });
        // Writes the starting "1" into the field and greys out "-", since the default current
        // number equals the default min.
        setCurrentNumber(mCurrentNumber);
    }

    private static TextView button(Context context, String text, int size) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LayoutParams(size, size));
        return view;
    }

    private void change(int number, boolean byHand) {
        setCurrentNumber(number);
        if (mListener != null) mListener.onNumberChange(number, byHand);
    }

    /**
     * With min equal to max, both buttons are disabled and drawn light grey.
     */
    private void updateButtons() {
        mMinus.setEnabled(mCurrentNumber > mMinNumber);
        mPlus.setEnabled(mCurrentNumber < mMaxNumber);
        mMinus.setTextColor(mMinus.isEnabled() ? Color.BLACK : Color.LTGRAY);
        mPlus.setTextColor(mPlus.isEnabled() ? Color.BLACK : Color.LTGRAY);
    }

    public int getCurrentNumber() {
        return mCurrentNumber;
    }

    /**
     * Stores the number as given, without checking it against min or max.
     */
    public void setCurrentNumber(int number) {
        mCurrentNumber = number;
        String text = String.valueOf(number);
        // Skipping equal text avoids a rewrite while the user types, which would otherwise reset
        // the cursor.
        if (!text.equals(mInput.getText().toString())) {
            mUpdating = true;
            mInput.setText(text);
            mInput.setSelection(text.length());
            mUpdating = false;
        }
        updateButtons();
    }

    public int getMinNumber() {
        return mMinNumber;
    }

    /**
     * Changing a bound only refreshes the buttons; the current number stays where it is, even if
     * it is now outside the range.
     */
    public void setMinNumber(int minNumber) {
        mMinNumber = minNumber;
        updateButtons();
    }

    public void setMaxNumber(int maxNumber) {
        mMaxNumber = maxNumber;
        updateButtons();
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        mListener = listener;
    }

    public interface OnNumberChangeListener {
        /**
         * byHand is true when the number was typed, false when stepped with - or +.
         */
        void onNumberChange(int number, boolean byHand);
    }
}
