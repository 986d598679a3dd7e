package com.google.android.gms.ads.reward;

/** Stand-in for the rewarded-video listener. */
public interface RewardedVideoAdListener {
    /** Loaded. */
    void onRewardedVideoAdLoaded();

    /** Opened. */
    void onRewardedVideoAdOpened();

    /** Started. */
    void onRewardedVideoStarted();

    /** Closed. */
    void onRewardedVideoAdClosed();

    /** Rewarded. */
    void onRewarded(RewardItem reward);

    /** Left the application. */
    void onRewardedVideoAdLeftApplication();

    /** Failed to load, with an error code. */
    void onRewardedVideoAdFailedToLoad(int errorCode);
}
