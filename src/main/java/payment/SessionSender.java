/*
 * Runnable that uploads one statistics session JSON with StatisticsUploader. Statistics.endSession
 * runs it on a new thread.
 */
package payment;

import android.content.Context;

import payment.lib.StatisticsUploader;

import org.json.JSONObject;

final class SessionSender implements Runnable {
    private Context context;
    private JSONObject session;

    SessionSender (Context context, JSONObject session) {
        this.context = context;
        this.session = session;
    }

    public final void run() {
        new StatisticsUploader().upload(context, session);
    }
}
