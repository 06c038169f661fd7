/*
 * Builds a full-window share popup and routes taps on its entries to share actions. Callers get an
 * instance from with, chain setters that only store share data in fields, then call show. onClick
 * reads those fields when an entry is tapped, so the setters must run before the matching tap.
 * Every click that reaches onClick ends by notifying the optional close listener. The WeChat entry
 * loads the share image asynchronously and passes it, with the mini program path and title, to
 * WeChatUtil.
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

public class SharePopHelperPlus implements View.OnClickListener {

    private Activity activity;
    private PopupWindow mPop;
    private OnCloseShareListener closeShareListener;
    private String shareUrl;
    private String shareContent;
    private String shareImageUrl;
    private int imgRes;
    private TextView tvWx;
    private TextView tvCircle;
    private TextView tvCopy;
    private TextView tvRefresh;
    private TextView tvImage;
    private TextView tvCancel;
    private ImageView ivCancel;
    private View trans;
    private String imgUrl;
    private Bitmap imgBit;
    private OnRefresh onRefresh;
    private String miniProgramName;
    private String miniProgramUrl;
    private String shareTitle;


    /**
     * The constructor is private, so this is the only way to get a helper. It inflates the layout
     * at once, so the Activity must be able to inflate views when this is called.
     */
    public static SharePopHelperPlus with(Activity activity) {
        return new SharePopHelperPlus(activity);
    }


    private SharePopHelperPlus(Activity activity) {
        this.activity = activity;
        init();

    }


    /**
     * Inflates the layout, builds the popup and wires every tappable view to this instance's
     * onClick. imgRes starts at the launcher icon until setImgRes replaces it.
     */
    private void init() {
        View view = activity.getLayoutInflater().inflate(R.layout.layout_share_pop_plus, null);
        // The popup covers the whole window, so view_trans serves as the backdrop. Not focusable.
        mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        mPop.setOutsideTouchable(true);

        tvRefresh = view.findViewById(R.id.tv_refresh);
        tvCopy = view.findViewById(R.id.tv_copy);
        tvCircle = view.findViewById(R.id.tv_circle);
        tvImage = view.findViewById(R.id.tv_image);
        ivCancel = view.findViewById(R.id.iv_cancel);
        trans = view.findViewById(R.id.view_trans);
        tvWx = view.findViewById(R.id.tv_wx);
        tvRefresh.setOnClickListener(this);
        tvCircle.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        tvWx.setOnClickListener(this);
        tvImage.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
        // The backdrop is also routed to onClick but has no case there, so a tap on it leaves the
        // popup showing and only triggers the close listener.
        trans.setOnClickListener(this);
        imgRes = R.mipmap.ic_launcher;
    }

    public SharePopHelperPlus setMiniProgramUrl(String miniProgramUrl) {
        this.miniProgramUrl = miniProgramUrl;
        return this;
    }

    /**
     * The link that the copy entry puts on the clipboard.
     */
    public SharePopHelperPlus setFillUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    /**
     * Sets the title and the body text together. setTitle writes the same title field, so
     * whichever of the two is called last wins.
     */
    public SharePopHelperPlus setContents(String shareTitle, String content) {
        this.shareTitle = shareTitle;
        this.shareContent = content;
        return this;
    }

    public SharePopHelperPlus setTitle(String title) {
        this.shareTitle = title;
        return this;
    }

    public SharePopHelperPlus setMiniProgramName(String miniProgramName) {
        this.miniProgramName = miniProgramName;
        return this;
    }

    /**
     * Besides storing the callback, this makes the refresh entry visible. The tv_refresh case
     * calls this callback directly, so it relies on this setter having run before that entry is
     * tapped.
     */
    public SharePopHelperPlus setOnRefresh(OnRefresh onRefresh) {
        this.onRefresh = onRefresh;
        tvRefresh.setVisibility(View.VISIBLE);
        return this;
    }

    public SharePopHelperPlus setCloseShareListener(OnCloseShareListener closeShareListener) {
        this.closeShareListener = closeShareListener;
        return this;
    }

    public SharePopHelperPlus setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public SharePopHelperPlus setImgRes(int imgRes) {
        this.imgRes = imgRes;
        return this;
    }

    public SharePopHelperPlus setImgBit(Bitmap imgBit) {
        this.imgBit = imgBit;
        return this;
    }

    public SharePopHelperPlus setShareImgUrl(String shareImgUrl) {
        this.shareImageUrl = shareImgUrl;
        return this;
    }


    /**
     * The anchor view only supplies the window to attach to. With match-parent size, bottom
     * gravity and a 0,0 offset, the popup fills that window.
     */
    public void show(View view) {
        mPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onClick(View view) {
        // Matched entries dismiss the popup. Control then continues to the close-listener call
        // below for any view, whether or not it matched a case.
        switch (view.getId()) {
            case R.id.tv_refresh:
                mPop.dismiss();
                onRefresh.onRefresh();
                break;
            // Copies shareUrl as plain text under the label "copy". The url is read at tap time,
            // so setFillUrl has to be called before this.
            case R.id.tv_copy:
                mPop.dismiss();
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("copy", shareUrl);
                clipboardManager.setPrimaryClip(clipData);
                break;
            case R.id.tv_wx:
                // The bitmap arrives through the Glide target callback after this case has already
                // dismissed the popup and returned. The WeChat share therefore starts later, once
                // the image is ready.
                ImageUtil.load(shareImageUrl, true).getBitmap(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // shareTitle fills both of the text arguments.
                        WeChatUtil.shareMiniProgram("YOUR_MINI_PROGRAM_ID", miniProgramUrl, shareTitle, shareTitle, resource);
                    }
                });

                mPop.dismiss();
                break;
            case R.id.tv_circle:
                mPop.dismiss();
                break;
            case R.id.tv_image:
                mPop.dismiss();
                break;
            case R.id.iv_cancel:
                mPop.dismiss();
                break;
        }
        // Runs after every click, including the backdrop tap that matched no case, so the listener
        // can fire while the popup is still showing.
        if (closeShareListener != null) {
            closeShareListener.shareClose();
        }

    }


    /**
     * Fired at the end of every onClick, after any dismiss done by the matching case.
     */
    public interface OnCloseShareListener {
        void shareClose();

    }

    /**
     * Callback for the refresh entry, invoked after the popup has been dismissed.
     */
    public interface OnRefresh {
        void onRefresh();
    }

    public void shareToWx() {
    }
}
