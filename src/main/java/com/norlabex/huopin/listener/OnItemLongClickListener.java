/*
 * Callback for a long press on an item, passing its view and position.
 */
package com.norlabex.huopin.listener;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
