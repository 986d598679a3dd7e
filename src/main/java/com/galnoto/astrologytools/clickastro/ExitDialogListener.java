package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/** The support form's leave dialog: "Continue" leaves the form, "Cancel" stays on it. */
final class ExitDialogListener implements DialogInterface.OnClickListener {
    final GetSupportActivity activity;

    ExitDialogListener(GetSupportActivity getSupportActivity) {
        activity = getSupportActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.finish();
        }
    }
}
