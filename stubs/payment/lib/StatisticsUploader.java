package payment.lib;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the carrier-billing SDK's statistics upload: there is no statistics server, so
 * the session is written to the Android log.
 */
public final class StatisticsUploader {
    public void upload(Context context, JSONObject session) {
        Log.d("payment", "statistics: " + session);
    }
}
