/*
 * Dialog button handler for the subscription notice: any button dismisses the dialog it was
 * pressed in and leaves the main screen as it is.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/** Closes the subscription notice. */
final class SubscriptionAlertListener implements DialogInterface.OnClickListener {
    private final SCMainActivity activity;

    SubscriptionAlertListener(SCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
