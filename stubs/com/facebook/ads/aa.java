package com.facebook.ads;

/** Stand-in for the Facebook interstitial listener (short names as the code writes them). */
public interface aa extends AdListener {
    /** Displayed. */
    void r_();

    /** Dismissed. */
    void b(a_2 ad);
}
