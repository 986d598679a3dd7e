package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the rewarded video ad. No ad is served: a load fails with "no fill" (3) unless a
 * test sets fillForTest.
 */
public final class RewardedVideoAd {
    public static boolean fillForTest;

    private RewardedVideoAdListener listener;
    private boolean loaded;

    /** Sets the listener. */
    public void setRewardedVideoAdListener(RewardedVideoAdListener adListener) {
        listener = adListener;
    }

    /** Loads an ad for the unit; the listener hears of it on the main thread. */
    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (fillForTest) {
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailedToLoad(3);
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
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewarded(new RewardItem("reward", 7));
        listener.onRewardedVideoAdClosed();
    }
}
