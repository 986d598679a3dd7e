package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad listener. */
public interface AdListener {
    /** Loaded. */
    void onAdLoaded(Ad ad);

    /** Failed. */
    void onError(Ad ad, AdError error);
}
