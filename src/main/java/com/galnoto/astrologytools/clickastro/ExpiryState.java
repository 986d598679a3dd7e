/*
 * Names whether use is normal, which quota mode expired, or why the server was unreachable.
 */
package com.galnoto.astrologytools.clickastro;

public enum ExpiryState {
    Normal, ModeAExpired, ModeBExpired, ModeBZExpired, ModeZDailyExpired, ModeZTotalExpired, NoInternet, NoServerResponse
}
