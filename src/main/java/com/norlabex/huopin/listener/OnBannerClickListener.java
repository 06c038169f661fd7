package com.norlabex.huopin.listener;

import com.youth.banner.listener.OnBannerListener;

/**
 * Banner点击事件
 */
public interface OnBannerClickListener extends OnBannerListener {
}
