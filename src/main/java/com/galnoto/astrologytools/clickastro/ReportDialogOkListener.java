/*
 * Closes the compatibility result's report alert when its button is pressed, whatever button index
 * arrives in which.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class ReportDialogOkListener implements DialogInterface.OnClickListener {
    final TabviewCompatibilityResult activity;

    ReportDialogOkListener(TabviewCompatibilityResult tabviewCompatibilityResult) {
        activity = tabviewCompatibilityResult;
    }

    @Override
    public final void onClick(DialogInterface alert, int which) {
        alert.dismiss();
    }
}
