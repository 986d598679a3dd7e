package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.reward.b;

/** Stand-in for the Mobile Ads entry point that hands out the one rewarded video ad. */
public final class aqg {
    private static final aqg instance = new aqg();
    private final b rewardedAd = new b();

    /** The entry point. */
    public static aqg a() {
        return instance;
    }

    /** The rewarded video ad. */
    public b a(Context context) {
        return rewardedAd;
    }
}
