/*
 * Closes the in-app purchase screen when the dialog button it is attached to is pressed, whatever
 * button index arrives.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class SubscriptionDialogOkListener implements DialogInterface.OnClickListener {
    final In_app_Purchase_Activity activity;

    SubscriptionDialogOkListener(In_app_Purchase_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
