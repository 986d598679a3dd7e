/*
 * Closes the error alert raised from the full-match purchase dialog; the button only dismisses the
 * alert, and the reference to the purchase dialog is kept but not used here.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

final class ErrorDialogOkListener implements DialogInterface.OnClickListener {
    final FullMatchPurchaseDialog dialog;

    ErrorDialogOkListener(FullMatchPurchaseDialog fullMatchPurchaseDialog) {
        dialog = fullMatchPurchaseDialog;
    }

    @Override
    public final void onClick(DialogInterface alert, int which) {
        alert.dismiss();
    }
}
