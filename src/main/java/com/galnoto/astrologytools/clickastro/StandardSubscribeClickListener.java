/*
 * Click handler for the standard button, created by InventoryListener. It logs the click, shows a
 * waiting state, sets the payload prefix to "scme_sub" before buildPayload reads it, and launches
 * the purchase of the standard item; the result goes to the dialog's purchaseListener.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.Button;

final class StandardSubscribeClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        AvActivity.logEvent("Subscribe_Button_Standard", listener.dialog.activity);
        ((Button) view).setText("Please wait..");
        listener.dialog.progressBar.setVisibility(View.VISIBLE);
        listener.dialog.setPayloadPrefix("scme_sub");
        listener.dialog.billing.launchPurchaseFlow(listener.dialog.activity, "scmelite.item.subscribe",
                listener.dialog.purchaseListener, listener.dialog.buildPayload());
    }

    final InventoryListener listener;


    StandardSubscribeClickListener(InventoryListener inventoryListener) {
        listener = inventoryListener;
    }
}
