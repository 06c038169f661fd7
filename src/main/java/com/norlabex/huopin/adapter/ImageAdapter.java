/*
 * Shows a list of images, one per URL, each loaded into the row's image view.
 */
package com.norlabex.huopin.adapter;

import android.view.View;
import android.widget.ImageView;

import com.norlabex.huopin.R;
import com.norlabex.huopin.base.BaseAdapter;
import com.norlabex.huopin.base.BaseViewHolder;
import com.norlabex.huopin.util.ImageUtil;

public class ImageAdapter extends BaseAdapter<String> {
    @Override
    protected BaseViewHolder getViewHolder(View view) {
        return new Holder(view);
    }

    @Override
    protected int layoutId() {
        return R.layout.item_iamge;
    }

    class Holder extends BaseViewHolder<String> {
        ImageView ivImg = bindView(R.id.iv_image);


        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindData(String url) {
            // The URL is handed to the loader as is, with no check for null or empty.
            ImageUtil.load(url).on(ivImg);
        }
    }
}
