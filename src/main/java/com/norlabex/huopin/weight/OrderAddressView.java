/*
 * Builds a two-line address block in code. The top line is larger black text with the consignee
 * and phone. The second line is smaller dark-grey text with the address. setInformation fills both
 * lines.
 */
package com.norlabex.huopin.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The delivery address block of an order: consignee and phone, then the address.
 */
public class OrderAddressView extends LinearLayout {
    private final TextView mContact;
    private final TextView mAddress;

    public OrderAddressView(Context context) {
        this(context, null);
    }

    public OrderAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Converts 14 dp to pixels for the padding on all four sides. For example, at density 2.0
        // this is 28 px, and the address line then gets 14 px of extra space above it.
        int pad = Math.round(14 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mContact = new TextView(context);
        mContact.setTextSize(15);
        mContact.setTextColor(Color.BLACK);
        mAddress = new TextView(context);
        mAddress.setTextSize(13);
        mAddress.setTextColor(Color.DKGRAY);
        mAddress.setPadding(0, pad / 2, 0, 0);
        addView(mContact);
        addView(mAddress);
    }

    public void setInformation(String consignee, String phone, String addr) {
        // A null consignee or phone is replaced by an empty string, so the text never reads
        // "null". With both null, the line holds only the two separating spaces.
        mContact.setText(String.format("%s  %s", consignee == null ? "" : consignee, phone == null ? "" : phone));
        mAddress.setText(addr);
    }
}
