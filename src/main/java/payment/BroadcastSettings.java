/*
 * Reads one boolean flag from the app's shared preferences file. A flag that was never stored
 * reads as false, so the flag is off unless something has written true.
 */
package payment;

import android.content.Context;
import android.content.SharedPreferences;

public final class BroadcastSettings {

    private static final String PREFS = "com.fortumo.android.PREFS";
    private static final String BROADCAST_ENABLED = "broadcast_enabled";

    public static boolean isBroadcastEnabled(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        return prefs.getBoolean(BROADCAST_ENABLED, false);
    }
}
