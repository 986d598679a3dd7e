/*
 * Yes-button handler for the name-exists prompt: it holds the record text and file name built by
 * the save form and, when pressed, passes them with that form's activity and dialog to
 * saveProfile.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class OverwriteConfirmListener implements DialogInterface.OnClickListener {
    final SaveClickListener form;

    final String data;

    final String fileName;

    OverwriteConfirmListener(SaveClickListener form, String data, String fileName) {
        this.form = form;
        this.data = data;
        this.fileName = fileName;
    }

    public final void onClick(DialogInterface dialog, int which) {
        PersonalDataActivity.saveProfile(form.activity, data, fileName, form.dialog);
    }
}
