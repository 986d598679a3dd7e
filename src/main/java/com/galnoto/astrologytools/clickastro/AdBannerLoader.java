/*
 * Builds a banner ad view from the unit id in the string resources, stores it in the static
 * AppUtils.adView and places it inside a newly inflated layout. That layout is not attached to any
 * window here; it goes to the listener together with this loader.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.clickastro.tamil.astrology.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

final class AdBannerLoader implements Runnable {
    final Activity activity;

    AdBannerLoader(Activity act) {
        activity = act;
    }

    @Override
    public final void run() {
        String FACEBOOK_AD_UNIT_ID = activity.getString(R.string.facebook_banner);
        AppUtils.adView = new AdView(activity, FACEBOOK_AD_UNIT_ID, AdSize.c);
        LayoutInflater inflater  = activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.facebook_adview, null);
        LinearLayout layout = (LinearLayout)v.findViewById(R.id.activityLayout);
        layout.addView(AppUtils.adView);
        // Set the AdListener
        AppUtils.adView.setAdListener(new AdBannerListener(this, v));
        // Loading starts only after the listener is set, so no load callback can arrive unhandled.
        AppUtils.adView.loadAd();
    }
}
