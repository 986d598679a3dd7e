/*
 * From the connection alert, calls loadStartupState on the main activity so the startup check runs
 * again; the dialog and button are ignored.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/** Tries the startup again. */
final class InternetRetryListener implements DialogInterface.OnClickListener {
    private final SCMainActivity activity;

    InternetRetryListener(SCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadStartupState();
    }
}
