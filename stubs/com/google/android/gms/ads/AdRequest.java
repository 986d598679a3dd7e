package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads request and its builder. */
public final class AdRequest {

    /** Stand-in for the request builder. */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
