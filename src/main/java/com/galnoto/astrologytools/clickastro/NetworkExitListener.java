/*
 * Dialog button handler that finishes the main activity it holds, whatever dialog or button index
 * it receives.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/** Leaves the app. */
final class NetworkExitListener implements DialogInterface.OnClickListener {
    private final SCMainActivity activity;

    NetworkExitListener(SCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
