package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the rewarded video ad (short name as the code writes it). No ad is served: a
 * load fails with "no fill" (3) unless a test sets fillForTest.
 */
public final class b {
    public static boolean fillForTest;

    private c listener;
    private boolean loaded;

    /** Sets the listener. */
    public void a(c adListener) {
        listener = adListener;
    }

    /** Loads an ad for the unit; the listener hears of it on the main thread. */
    public void a(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (fillForTest) {
                loaded = true;
                listener.s_();
            } else {
                listener.c_(3);
            }
        });
    }

    /** Whether an ad is loaded and not shown yet. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Plays the loaded ad to its end: opened, started, rewarded, closed. */
    public void show() {
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        listener.b();
        listener.t_();
        listener.a(new a_2("reward", 7));
        listener.u_();
    }
}
