package payment.lib;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the carrier-billing SDK's server-sent schedule for status checks. No server sends
 * one, so its file is never written and update has nothing to fetch.
 */
public final class ScheduleConfig {
    public static File getFile(Context context) {
        return new File(context.getFilesDir(), "payment_schedule");
    }

    public void update(Context context, String unused) {
    }
}
