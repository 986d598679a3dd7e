/*
 * Dialog button handler that asks SCMainActivity to run the server check again, passing -1, the
 * position value ServerCommTask treats as a startup check.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/** Asks the server again. */
final class ServerRetryListener implements DialogInterface.OnClickListener {
    private final SCMainActivity activity;

    ServerRetryListener(SCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startServerComm(-1);
    }
}
