package com.norlabex.huopin.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Glide loads: ImageUtil.load(url)[.isCircle()][.placeholder(res)].on(imageView), or
 * ImageUtil.load(url, true).getBitmap(target) for the decoded bitmap.
 */
public class ImageUtil {

    public static Builder load(String url) {
        return new Builder(url);
    }

    /**
     * For getBitmap; the flag only says so at the call site.
     */
    public static Builder load(String url, boolean asBitmap) {
        return new Builder(url);
    }

    public static class Builder {
        private final String url;
        private boolean circle;
        private int placeholder;

        Builder(String url) {
            this.url = url;
        }

        public Builder isCircle() {
            circle = true;
            return this;
        }

        /**
         * Shown while loading and when the load fails or the url is empty.
         */
        public Builder placeholder(@DrawableRes int resId) {
            placeholder = resId;
            return this;
        }

        private RequestOptions options() {
            RequestOptions options = new RequestOptions();
            if (circle) options = options.circleCrop();
            if (placeholder != 0) options = options.placeholder(placeholder).error(placeholder).fallback(placeholder);
            return options;
        }

        /**
         * Skipped when the view's activity is finishing or gone, since Glide refuses those.
         */
        public void on(ImageView view) {
            if (view == null) return;
            Context context = view.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) return;
            Glide.with(view).load(url).apply(options()).into(view);
        }

        /**
         * Decodes the picture at its full size; target hears only a successful load.
         */
        public void getBitmap(SimpleTarget<Bitmap> target) {
            Glide.with(AppContext.getContext()).asBitmap().load(url).apply(options()).into(target);
        }
    }
}
