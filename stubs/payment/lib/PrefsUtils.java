package payment.lib;

import android.content.SharedPreferences;

/**
 * Stand-in for the carrier-billing SDK's preference helper: stores an editor's changes.
 */
public final class PrefsUtils {
    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
