package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.clickastro.tamil.astrology.R;

/** Keeps the phone number ('p') or email entered, then goes on. */
final class ContactOkListener implements View.OnClickListener {
    private final SCMainActivity activity;
    private final Dialog dialog;
    private final char kind;

    ContactOkListener(SCMainActivity activity, Dialog dialog, char kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 'p') {
            DeviceInfo.phoneNumber = ((EditText) dialog.findViewById(R.id.edtPDPhone)).getText().toString().trim();
        } else {
            DeviceInfo.email = ((EditText) dialog.findViewById(R.id.edtPDEmail)).getText().toString().trim();
        }
        dialog.dismiss();
        proceed(activity);
    }

    /** During startup the startup goes on; after a back press the app closes. */
    static void proceed(SCMainActivity activity) {
        if (AppSettings.startupInProgress) {
            AppSettings.contactDialogShown = true;
            activity.startMainFlow();
        } else {
            activity.finish();
        }
    }
}
