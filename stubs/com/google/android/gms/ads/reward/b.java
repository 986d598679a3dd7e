package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.d;

/**
 * Stand-in for the rewarded video ad (short name as the code writes it). No ad is served: a
 * load fails with "no fill" (3) unless a test sets fillForTest.
 */
public final class b {
    public static boolean fillForTest;

    private c listener;

    /** Sets the listener. */
    public void a(c adListener) {
        listener = adListener;
    }

    /** Loads an ad for the unit; the listener hears of it on the main thread. */
    public void a(String adUnitId, d request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (fillForTest) {
                listener.s_();
            } else {
                listener.c_(3);
            }
        });
    }
}
