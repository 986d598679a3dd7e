/*
 * Chooses which wording and buttons ExpiryAlert.show uses for a spent quota.
 */
package com.galnoto.astrologytools.clickastro;

public enum ExpiryAlertType {
    ModeBExpired, ModeBZExpired, ModeZTotalExpired, ModeZTotalExpiredSubscribed, ModeZDailyExpired, ModeZDailyExpiredSubscribed
}
