package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener: the interstitial stand-in reports through it. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
