/*
 * Offers product sizes or colours as selectable chips with at most one highlighted. Each row shows
 * its text, with a red outline when its index equals selectedPosition and grey otherwise. A click
 * first reports the index to the optional listener. It then records the index as selected and
 * rebinds every row, so the previous chip loses its highlight.
 */
package com.norlabex.huopin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norlabex.huopin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品尺码/颜色adapter
 */

public class ProdectsSizeAdapter extends RecyclerView.Adapter<ProdectsSizeAdapter.Holder> {
    private List<String> mList = new ArrayList<>();
    private Context context;
    /**
     * -1 means no chip is selected.
     */
    private int selectedPosition = -1;
    OnSizeClickListener onSizeClickListener;

    public ProdectsSizeAdapter(Context context, List<String> dataList) {
        this.context = context;
        // Replaces the initial empty list with the caller's list, which is kept by reference.
        this.mList = dataList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_goods_size, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        holder.tvSize.setText(mList.get(position));

        // The selected state is set on the row view as well as by colour, so selector drawables on
        // the row can react too.
        holder.itemView.setSelected(selectedPosition == position);
        if (selectedPosition == position) {
            holder.lySize.setBackgroundResource(R.drawable.shape_frame_red_pink_oval);
            holder.tvSize.setTextColor(Color.parseColor("#FF5F52"));
        } else {
            holder.lySize.setBackgroundResource(R.drawable.shape_bg_gray_rectangle);
            holder.tvSize.setTextColor(Color.parseColor("#212121"));
        }

        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSizeClickListener != null) {
                    onSizeClickListener.onSizeClickListener(position);
                }

                // Set after the listener call, so the listener still sees the old selection in
                // selectedPosition.
                selectedPosition = position;
                // A full refresh is needed because both the old and the new selected rows must
                // rebind.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Does not refresh rows, so it takes effect only on the next bind, such as before the list is
     * first shown.
     */
    public void setDefaultSelectPostion(int position) {
        this.selectedPosition = position;
    }

    public void setOnSizeClickListener(OnSizeClickListener onSizeClickListener) {
        this.onSizeClickListener = onSizeClickListener;
    }

    public interface OnSizeClickListener {
        void onSizeClickListener(int position);
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tvSize;
        LinearLayout lySize;

        public Holder(View itemView) {
            super(itemView);
            lySize = itemView.findViewById(R.id.ly_size);
            tvSize = itemView.findViewById(R.id.tv_size);
        }
    }
}
