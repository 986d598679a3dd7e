/*
 * Dialog button handler that opens the system wireless settings screen from the main activity; the
 * dialog and the button index are not used.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** Opens the system's network settings. */
final class NetworkSettingsListener implements DialogInterface.OnClickListener {
    private final SCMainActivity activity;

    NetworkSettingsListener(SCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
