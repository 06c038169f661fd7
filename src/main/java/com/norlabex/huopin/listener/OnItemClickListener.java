/*
 * Callback for an item click, passing the clicked view and its position.
 */
package com.norlabex.huopin.listener;

import android.view.View;

/**
 * RecyclerView的ItemClick事件
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
