package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad error (short name as the code writes it). */
public final class g {
    private final int code;
    private final String message;

    public g(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error code. */
    public int a() {
        return code;
    }

    /** The error message. */
    public String b() {
        return message;
    }
}
