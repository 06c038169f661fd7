package com.norlabex.huopin.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norlabex.huopin.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base: rows come from layoutId(), are held by getViewHolder() and filled by
 * BaseViewHolder.bindData() with the row's item; a row tap goes to the OnItemClickListener.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private List<T> mDataList = new ArrayList<>();
    // Private and not named onItemClickListener: subclasses declare their own field of that name.
    private OnItemClickListener mOnItemClickListener;

    protected abstract int layoutId();

    protected abstract BaseViewHolder getViewHolder(View view);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId(), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        // Set before bindData, so a holder that sets its own row listener there keeps it.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, pos);
                    }
                }
            });
        }
        holder.bindData(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * The adapter's own list; callers may change it and then notify.
     */
    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * Replaces the rows with a copy of list; null empties the adapter.
     */
    public void setDataList(List<T> list) {
        mDataList = new ArrayList<>();
        if (list != null) mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Uses list itself as the rows, so later changes to it show after a notify.
     */
    public void setFinalDataList(List<T> list) {
        mDataList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void addDataList(List<T> list) {
        if (list == null || list.isEmpty()) return;
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mDataList.add(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
