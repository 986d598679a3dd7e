package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.view.View;

/**
 * Stores the place on the dialog's button as the default place, then opens the tapped item. When
 * no place was picked, or its time zone has not arrived yet, the stored default's coordinates stay.
 */
final class DefaultPlaceOkListener implements View.OnClickListener {
    private final SCMainActivity activity;
    private final Dialog dialog;
    private final int position;

    DefaultPlaceOkListener(SCMainActivity activity, Dialog dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (AppSettings.timeZone.length() < 6 || AppSettings.longitude.length() < 7 || AppSettings.latitude.length() < 6) {
            AppSettings.latitude = AppUtils.latitude;
            AppSettings.longitude = AppUtils.longitude;
            AppSettings.timeZone = AppUtils.timeZone;
        }
        activity.saveDefaultPlace(activity.defPlaceButton.getText().toString());
        AppSettings.defaultPlaceSet = true;
        dialog.dismiss();
        activity.openMenuItem(position);
    }
}
