/*
 * Dismisses the contact dialog without reading its fields, then takes the same next step as the OK
 * button through ContactOkListener.proceed.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.view.View;

/** Goes on without a phone number or email. */
final class ContactCancelListener implements View.OnClickListener {
    private final SCMainActivity activity;
    private final Dialog dialog;

    ContactCancelListener(SCMainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so the dialog is gone before proceed may finish the activity.
        dialog.dismiss();
        ContactOkListener.proceed(activity);
    }
}
