package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads request (kept under the short name the code writes). */
public final class d {
}
