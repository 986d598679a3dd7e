/*
 * Click handler that closes the dialog it was built with; the stored activity is kept but never
 * read, and the clicked view is ignored.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final PersonalDataActivity activity;
    final Dialog dialog;

    DismissClickListener(PersonalDataActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
