/*
 * Shows a list of picture addresses as pages of a ViewPager. showBanner copies the list and
 * installs a fresh adapter whose pages are ImageViews built on demand and removed when the pager
 * drops them. Each page's click listener keeps its own position and forwards it to the listener
 * set by setItemClickListener. That listener is read at tap time, so it can be set before or after
 * showBanner.
 */
package com.norlabex.huopin.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlabex.huopin.listener.OnBannerClickListener;
import com.norlabex.huopin.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable pictures; a tap reports the picture's position in the list given to showBanner.
 * Needs a fixed height in its layout.
 */
public class BannerView extends ViewPager {
    private final List<String> mUrls = new ArrayList<>();
    private OnBannerClickListener mListener;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemClickListener(OnBannerClickListener listener) {
        mListener = listener;
    }

    public void showBanner(List<String> urls) {
        mUrls.clear();
        // A null list leaves the banner with no pages; the copy keeps later changes to the
        // caller's list from reaching the adapter.
        if (urls != null) mUrls.addAll(urls);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Works because instantiateItem returns the page view itself as its key object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) mListener.OnBannerClick(position);
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The picture is loaded after the view is attached, from the address at the same
                // position as the one reported on tap.
                ImageUtil.load(mUrls.get(position)).on(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }
}
