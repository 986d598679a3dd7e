package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads request builder (short name as the code writes it). */
public final class e {
    public d a() {
        return new d();
    }
}
