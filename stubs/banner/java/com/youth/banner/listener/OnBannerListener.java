// Stands in for youth5201314 banner 1.4.x com.youth.banner.listener.OnBannerListener (not served
// by a registry): told the position of the page tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
