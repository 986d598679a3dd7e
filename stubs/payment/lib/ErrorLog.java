package payment.lib;

import android.util.Log;

/**
 * Stand-in for the carrier-billing SDK's error log: writes to the Android log.
 */
public final class ErrorLog {
    private static final String TAG = "payment";

    public static void log(String message) {
        Log.e(TAG, message);
    }

    public static void log(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void log(String message, Exception e) {
        Log.e(TAG, message, e);
    }
}
