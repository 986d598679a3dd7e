package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.AdListener;
import com.facebook.ads.a_2;
import com.facebook.ads.g;

/** The banner's listener: once an ad has loaded, its layout joins the bottom of the screen. */
final class AdBannerListener implements AdListener {
    final AdBannerLoader loader;
    final View bannerLayout;

    AdBannerListener(AdBannerLoader adBannerLoader, View view) {
        loader = adBannerLoader;
        bannerLayout = view;
    }

    @Override
    public final void a(a_2 ad) {
        loader.activity.addContentView(bannerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
    }

    @Override
    public final void a(a_2 ad, g error) {
    }
}
