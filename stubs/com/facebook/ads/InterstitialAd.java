package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook interstitial ad. No ad is served: a load fails with "no fill" (1001)
 * unless a test sets fillForTest.
 */
public final class InterstitialAd implements Ad {
    public static boolean fillForTest;

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    /** Sets the listener. */
    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    /** Loads an ad; the listener hears of it on the main thread. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (fillForTest) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError(1001, "No fill"));
            }
        });
    }
}
