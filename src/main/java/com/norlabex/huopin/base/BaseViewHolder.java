/*
 * Generic RecyclerView holder: subclasses fill the item view from one data value in bindData, and
 * use bindView to find children of itemView.
 */
package com.norlabex.huopin.base;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder{

    public BaseViewHolder(View view) {
        super(view);
    }

    protected abstract void bindData(T t);

    public <T extends View> T bindView(@IdRes int resId){
        return itemView.findViewById(resId);
    }

    public <T extends View> T bindView(@IdRes int resId, View.OnClickListener listener){
        T view = itemView.findViewById(resId);
        view.setOnClickListener(listener);
        return view;
    }

}
