package com.facebook.ads;

/** Stand-in for the Facebook interstitial listener. */
public interface InterstitialAdListener extends AdListener {
    /** Displayed. */
    void onInterstitialDisplayed(Ad ad);

    /** Dismissed. */
    void onInterstitialDismissed(Ad ad);
}
