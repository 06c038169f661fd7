/*
 * Shows a full-screen popup of share actions: copy a link, share an image to WeChat Moments, share
 * a mini program card, or refresh. Callers get an instance through with, which inflates the layout
 * and routes every button to onClick. They then chain setters to store URLs, titles and listeners,
 * and finally call show. Both WeChat actions load shareImageUrl as a bitmap and share it from the
 * load callback, while the popup is dismissed at once. After each click the optional close
 * listener is told the sheet closed.
 */
package com.norlabex.huopin.weight;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norlabex.huopin.R;
import com.norlabex.huopin.util.ImageUtil;
import com.norlabex.huopin.util.WeChatUtil;

public class SharePopHelper implements View.OnClickListener {


    private PopupWindow mPop;
    private TextView tvRefresh, tvCopy, tvCircle, tvImage, tvWx;
    private ImageView ivCancel;
    private OnCloseShareListener closeShareListener;
    private Bitmap imgBit;
    private Activity activity;
    private String shareUrl;
    private String miniProgramUrl;
    private String shareContent, shareTitle, shareImageUrl;
    private OnRefresh onRefresh;
    private View trans;
    private String miniProgramName;
    private String imgUrl;
    private int imgRes;

    /**
     * Serves as the entry point. The constructor is private, so init always runs before any setter
     * touches the views.
     */
    public static SharePopHelper with(Activity activity) {

        return new SharePopHelper(activity);
    }

    private SharePopHelper(Activity activity) {
        this.activity = activity;
        init();
    }

    private void init() {
        View popView = activity.getLayoutInflater().inflate(R.layout.layout_share_pop_plus, null);
        // Creates a full-size popup that does not take focus and that allows outside touches.
        mPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        mPop.setOutsideTouchable(true);

        tvRefresh = popView.findViewById(R.id.tv_refresh);
        tvCopy = popView.findViewById(R.id.tv_copy);
        tvCircle = popView.findViewById(R.id.tv_circle);
        tvImage = popView.findViewById(R.id.tv_image);
        ivCancel = popView.findViewById(R.id.iv_cancel);
        trans = popView.findViewById(R.id.view_trans);
        tvWx = popView.findViewById(R.id.tv_wx);
        tvRefresh.setOnClickListener(this);
        tvCircle.setOnClickListener(this);
        tvCircle.setVisibility(View.VISIBLE);
        tvCopy.setOnClickListener(this);
        tvWx.setOnClickListener(this);
        tvImage.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
        // view_trans also routes to onClick, but no case matches it, so a tap there only reaches
        // the close listener.
        trans.setOnClickListener(this);
        // Sets the default image resource, which stays until setImgRes replaces it.
        imgRes = R.mipmap.ic_launcher;
    }


    public SharePopHelper setMiniProgramUrl(String miniProgramUrl) {
        this.miniProgramUrl = miniProgramUrl;
        return this;
    }

    /**
     * The link that the copy entry puts on the clipboard.
     */
    public SharePopHelper setFillUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    /**
     * Sets the title and body together, while setTitle changes only the title.
     */
    public SharePopHelper setContents(String shareTitle, String shareContent) {
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        return this;
    }

    public SharePopHelper setTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    public SharePopHelper setMiniProgramName(String miniProgramName) {
        this.miniProgramName = miniProgramName;
        return this;
    }

    /**
     * The refresh entry becomes visible only here, when a handler is given, and its click calls
     * that handler.
     */
    public SharePopHelper setOnRefresh(OnRefresh onRefresh) {
        this.onRefresh = onRefresh;
        tvRefresh.setVisibility(View.VISIBLE);
        return this;
    }

    public SharePopHelper setCloseShareListener(OnCloseShareListener closeShareListener) {
        this.closeShareListener = closeShareListener;
        return this;
    }

    public SharePopHelper setImgUrl(String url) {
        imgUrl = url;
        return this;
    }

    public SharePopHelper setImgRes(int res) {
        imgRes = res;
        return this;
    }


    public SharePopHelper setImgBit(Bitmap bit) {
        imgBit = bit;
        return this;
    }


    public SharePopHelper setShareImgUrl(String shareImgUrl) {
        shareImageUrl = shareImgUrl;
        return this;
    }



    /**
     * Places the popup at the bottom of rootView's window with no offset; rootView only supplies
     * that window.
     */
    public void show(View rootView) {
        mPop.showAtLocation(rootView,
                Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                mPop.dismiss();
                break;
            case R.id.tv_refresh:
                mPop.dismiss();
                // The popup is dismissed before the handler runs.
                onRefresh.onRefresh();
                break;
            //复制链接
            case R.id.tv_copy:
                mPop.dismiss();
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts shareUrl on the clipboard as plain text with the label "copy".
                ClipData clipData = ClipData.newPlainText("copy", shareUrl);
                clipboardManager.setPrimaryClip(clipData);

                break;

            //朋友圈
            case R.id.tv_circle:
                // The image loads asynchronously, so the share runs in onResourceReady after the
                // popup has already closed. If the load fails, nothing is shared.
                ImageUtil.load(shareImageUrl, true).getBitmap(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        WeChatUtil.shareBitmap(resource, 1);
                    }
                });

                mPop.dismiss();
                break;

            case R.id.tv_image:
                mPop.dismiss();
                break;

            case R.id.tv_wx:
                ImageUtil.load(shareImageUrl, true).getBitmap(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The card uses shareTitle as both its title and its description, with the
                        // loaded bitmap as the thumbnail.
                        WeChatUtil.shareMiniProgram("YOUR_MINI_PROGRAM_ID", miniProgramUrl, shareTitle, shareTitle, resource);

                    }
                });
                mPop.dismiss();
                break;

        }

        // Runs after every click that reaches this method, including cancel and refresh.
        if (closeShareListener != null) {
            closeShareListener.shareClose();
        }

    }


    public interface OnCloseShareListener {
        void shareClose();
    }


    public interface OnRefresh {
        void onRefresh();
    }

    public void shareToWx()
    {
    }
}
