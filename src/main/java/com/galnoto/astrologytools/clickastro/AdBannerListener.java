/*
 * Puts the banner view into the loader's activity once an ad has loaded, full width along the
 * bottom over the existing content; a load error leaves the screen unchanged.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/** The banner's listener: once an ad has loaded, its layout joins the bottom of the screen. */
final class AdBannerListener implements AdListener {
    final AdBannerLoader loader;
    final View bannerLayout;

    AdBannerListener(AdBannerLoader adBannerLoader, View view) {
        loader = adBannerLoader;
        bannerLayout = view;
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // addContentView lays the banner over the layout already set instead of replacing it, and
        // Gravity.BOTTOM pins it to the foot of the screen.
        loader.activity.addContentView(bannerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
    }

    @Override
    public final void onError(Ad ad, AdError error) {
    }
}
