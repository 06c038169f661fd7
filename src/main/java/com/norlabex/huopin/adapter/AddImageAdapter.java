/*
 * Shows a grid of image URLs in which each empty string stands for an "add image" slot that
 * displays the upload icon. Each filled item loads its picture and, when editing is enabled, shows
 * a delete button. Deleting removes the matching URL from the shared data list. It then makes sure
 * one empty slot remains and refreshes every row.
 */
package com.norlabex.huopin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.norlabex.huopin.R;
import com.norlabex.huopin.base.BaseAdapter;
import com.norlabex.huopin.base.BaseViewHolder;
import com.norlabex.huopin.util.ImageUtil;

import java.util.Iterator;

public class AddImageAdapter extends BaseAdapter<String> {
    /**
     * Read on each bind, so a change only appears once rows are rebound.
     */
    private boolean canEdit;
    private int iconId = R.mipmap.icon_upload_voucher;
    private String type;

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setUploadIcon(int iconId) {
        this.iconId = iconId;
    }

    public void setUploadType(String type) {
        this.type = type;
    }

    @Override
    protected BaseViewHolder getViewHolder(View view) {
        return new Holder(view);
    }

    @Override
    protected int layoutId() {
        return R.layout.iten_iamge;
    }

    class Holder extends BaseViewHolder<String> {
        ImageView ivImg = bindView(R.id.iv_image);
        ImageView iv_delete = bindView(R.id.iv_delete);

        public Holder(View itemView) {
            super(itemView);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteImage();
                }
            });
        }

        @Override
        protected void bindData(String url) {
            if (TextUtils.isEmpty(url)) {
                ivImg.setImageResource(iconId);
                iv_delete.setVisibility(View.GONE);
                return;
            }
            iv_delete.setVisibility(canEdit ? View.VISIBLE : View.GONE);
            ImageUtil.load(url).on(ivImg);
        }

        private void deleteImage() {
            // Removes the first entry equal to this row's URL, so with duplicate URLs an earlier
            // copy may be removed instead of this one.
            Iterator<String> iterator = getDataList().iterator();
            String data = getDataList().get(getLayoutPosition());
            while (iterator.hasNext()) {
                if (!TextUtils.equals(iterator.next(), data)) {
                    continue;
                }
                iterator.remove();
                // Restores one placeholder after a removal without adding a second one if it
                // already exists.
                if (!getDataList().contains("")) {
                    getDataList().add("");
                }
                notifyDataSetChanged();
                break;
            }
        }
    }
}
