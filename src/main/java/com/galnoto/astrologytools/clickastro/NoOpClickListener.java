/*
 * Dialog button handler whose click does nothing; the stored activity is never read.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final PlaceModifyActivity activity;

    NoOpClickListener(PlaceModifyActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
