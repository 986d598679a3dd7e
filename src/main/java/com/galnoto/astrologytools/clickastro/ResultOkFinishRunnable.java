/*
 * Ends an activity with RESULT_OK, so the activity that started it for a result sees success; as a
 * Runnable it can be posted to run later.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;

/** Returns RESULT_OK and closes the activity. */
final class ResultOkFinishRunnable implements Runnable {
    private final Activity activity;

    ResultOkFinishRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The result has to be set before finish, because it is delivered when the activity
        // finishes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
