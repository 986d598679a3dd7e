package com.pollfish.layouts;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

final class AttributesRetryTask extends TimerTask {
    final AttributesSender sender;
    final Timer timer;
    /**
     * Checks made by this task; reset to 0 when polling stops.
     */
    int retryCount;

    AttributesRetryTask(AttributesSender sender, Timer timer) {
        this.sender = sender;
        this.timer = timer;
    }

    @Override
    public final void run() {
        // Polling stops on a session id or at the 15th check, about 7.2 s in (200 ms + 14 × 500
        // ms).
        retryCount++;

        try {
            if (sender.layout.session.getSessionId() != null ||
                    retryCount > 14) {
                timer.cancel();
                retryCount = 0;

                if (sender.layout.session.getSessionId() != null) {
                    DelayedAttributesRunnable delayed =
                            new DelayedAttributesRunnable(this);
                    Activity activity = sender.layout.getActivity();
                    delayed.activityRef = new WeakReference(activity);
                    // Sent 2 s later on the view's queue; if no session id came, the attributes
                    // are dropped.
                    sender.layout.postDelayed(delayed, 2000);
                }
            }
        } catch (Exception ignored) {
            timer.cancel();
            retryCount = 0;
        }
    }
}
