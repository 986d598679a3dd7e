/*
 * Dialog button handler that opens the system details page of this app, named by a package: URI
 * built from the main activity's package name, where the user can grant permissions.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens the app's system settings, where the phone permission is turned on. */
final class PermissionSettingsListener implements DialogInterface.OnClickListener {
    private final SCMainActivity activity;

    PermissionSettingsListener(SCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
