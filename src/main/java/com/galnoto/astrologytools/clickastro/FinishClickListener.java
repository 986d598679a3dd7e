/*
 * Dialog button handler that calls finish on the modify screen's currentActivity field, whichever
 * dialog or button index arrives.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
    final PlaceModifyActivity activity;

    FinishClickListener(PlaceModifyActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface arg0, int arg1) {
        activity.currentActivity.finish();
    }
}
