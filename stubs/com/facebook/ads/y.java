package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook interstitial ad (short name as the code writes it). No ad is
 * served: a load fails with "no fill" (1001) unless a test sets fillForTest.
 */
public final class y implements a_2 {
    public static boolean fillForTest;

    private aa listener;

    public y(Context context, String placementId) {
    }

    /** Sets the listener. */
    public void a(aa adListener) {
        listener = adListener;
    }

    /** Loads an ad; the listener hears of it on the main thread. */
    public void b() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (fillForTest) {
                listener.a(this);
            } else {
                listener.a(this, new g(1001, "No fill"));
            }
        });
    }
}
