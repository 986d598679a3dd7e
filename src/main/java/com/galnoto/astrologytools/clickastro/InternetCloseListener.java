/*
 * Finishes the main activity from the connection alert, whichever button carried this listener.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/** Leaves the app. */
final class InternetCloseListener implements DialogInterface.OnClickListener {
    private final SCMainActivity activity;

    InternetCloseListener(SCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
