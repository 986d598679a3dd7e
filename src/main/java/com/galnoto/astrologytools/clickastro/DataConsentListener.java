/*
 * Stores the dialog's choice in two places, the allowSendData preference and
 * DeviceInfo.allowSendData. It then resumes startup with the saved-state bundle it was built with.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;
import android.os.Bundle;

/** The welcome dialog's answer: "1" on Accept, "0" on Decline; startup then goes on. */
final class DataConsentListener implements DialogInterface.OnClickListener {
    private final SCMainActivity activity;
    private final Bundle bundle;

    DataConsentListener(SCMainActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than the positive one, the neutral button included, counts as a
        // decline.
        String answer = which == DialogInterface.BUTTON_POSITIVE ? "1" : "0";
        // commit writes synchronously, so the choice is stored before loadAfterSplash runs.
        activity.appSettings.edit().putString("allowSendData", answer).commit();
        DeviceInfo.allowSendData = answer;
        dialog.dismiss();
        activity.loadAfterSplash(bundle);
    }
}
