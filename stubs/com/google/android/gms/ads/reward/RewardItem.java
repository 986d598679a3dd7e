package com.google.android.gms.ads.reward;

/** Stand-in for the rewarded-video reward. */
public final class RewardItem {
    private final String type;
    private final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    /** The reward's type. */
    public String getType() {
        return type;
    }

    /** The reward's amount. */
    public int getAmount() {
        return amount;
    }
}
