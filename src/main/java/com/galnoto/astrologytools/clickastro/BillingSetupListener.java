/*
 * Handles the result of billing setup for a SubscribeDialog. On failure it offers a retry and
 * dismisses the dialog. On success it loads the server prices, and only if they load does it start
 * the async inventory query, which the dialog's inventoryListener handles.
 */
package com.galnoto.astrologytools.clickastro;

final class BillingSetupListener implements com.avision.components.SetupFinishedListener {
    final SubscribeDialog dialog;

    BillingSetupListener(SubscribeDialog subscribeDialog) {
        dialog = subscribeDialog;
    }

    @Override
    public final void onSetupFinished(com.avision.components.BillingResult result) {
        if(!result.isSuccess()) {
            dialog.showMessage("Problem setting up in-app billing: Do you want to retry?\n" + result, true);
            dialog.dismiss();
        } else if(dialog.billing != null) {
            if (!dialog.fetchPrices()) {
                dialog.showMessage("Unable to connect to server.  Do you want to retry?\n.", true);
                dialog.dismiss();
            } else {
                dialog.billing.queryInventoryAsync(dialog.inventoryListener);
            }
        }
    }
}
