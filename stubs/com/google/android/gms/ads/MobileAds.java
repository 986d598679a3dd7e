package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/** Stand-in for the Mobile Ads entry point that hands out the one rewarded video ad. */
public final class MobileAds {
    private static final RewardedVideoAd rewardedAd = new RewardedVideoAd();

    /** The rewarded video ad. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return rewardedAd;
    }
}
