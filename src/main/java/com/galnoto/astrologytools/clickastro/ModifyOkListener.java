/*
 * Dialog button handler that hands control to the modify screen's modifyData method, ignoring the
 * dialog and the button index.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class ModifyOkListener implements DialogInterface.OnClickListener {
    final PlaceModifyActivity activity;

    ModifyOkListener(PlaceModifyActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.modifyData();
    }
}
