// Stand-in for youth Banner 1.x (com.youth.banner), which the registry does not serve: the listener a
// banner calls with the position of the picture that was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
