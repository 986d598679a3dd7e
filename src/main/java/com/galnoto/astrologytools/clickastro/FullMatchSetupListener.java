/*
 * Handles the end of billing setup for the full-match purchase dialog. On failure it shows an
 * error and closes the dialog. On success it loads the button texts from the server and queries
 * the inventory with the dialog's inventoryListener, but only if the texts load.
 */
package com.galnoto.astrologytools.clickastro;

import com.avision.components.IabResult;
import com.avision.components.OnIabSetupFinishedListener;

final class FullMatchSetupListener implements OnIabSetupFinishedListener {
    final FullMatchPurchaseDialog dialog;

    FullMatchSetupListener(FullMatchPurchaseDialog fullMatchPurchaseDialog) {
        dialog = fullMatchPurchaseDialog;
    }

    @Override
    public final void onIabSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            dialog.showError("Problem setting up in-app billing: " + result);
            dialog.dismiss();
        } else if (dialog.iabHelper != null) {
            if (!dialog.loadButtonTexts()) {
                dialog.showError("Unable to connect to server.");
                dialog.dismiss();
            } else {
                dialog.iabHelper.queryInventoryAsync(dialog.inventoryListener);
            }
        }
    }
}
