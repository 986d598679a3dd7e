package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult: the stand-in client never fails to
 * connect, so no value of this type is ever handed to a listener.
 */
public final class ConnectionResult {
}
