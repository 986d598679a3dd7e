package com.google.android.gms.common;

/** Stand-in for Google Play services' exception: the stand-in never throws it. */
public class GooglePlayServicesRepairableException extends Exception {
}
