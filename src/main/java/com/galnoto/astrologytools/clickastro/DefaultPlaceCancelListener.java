package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/** Leaving the place dialog keeps the stored default place and opens the tapped item with it. */
final class DefaultPlaceCancelListener implements DialogInterface.OnCancelListener {
    private final SCMainActivity activity;
    private final int position;

    DefaultPlaceCancelListener(SCMainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.openMenuItem(position);
    }
}
