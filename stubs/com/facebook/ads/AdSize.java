package com.facebook.ads;

/** Stand-in for the Facebook banner size; c is the banner size the code asks for. */
public final class AdSize {
    public static final AdSize c = new AdSize();

    private AdSize() {
    }
}
