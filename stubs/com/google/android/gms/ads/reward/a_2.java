package com.google.android.gms.ads.reward;

/** Stand-in for the rewarded-video reward (short name as the code writes it). */
public final class a_2 {
    private final String type;
    private final int amount;

    public a_2(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    /** The reward's type. */
    public String a() {
        return type;
    }

    /** The reward's amount. */
    public int b() {
        return amount;
    }
}
