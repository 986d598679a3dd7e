package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad listener. */
public interface AdListener {
    /** Loaded. */
    void a(a_2 ad);

    /** Failed. */
    void a(a_2 ad, g error);
}
