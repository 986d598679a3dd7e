/*
 * Click handler for the premium button, created by InventoryListener. It logs the click, shows a
 * waiting state, sets the payload prefix to "scme_prem" before buildPayload reads it, and launches
 * the purchase of the premium item; the result goes to the dialog's purchaseListener.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.Button;

final class PremiumSubscribeClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        AvActivity.logEvent("Subscribe_Button_Premium", listener.dialog.activity);
        ((Button) view).setText("Please wait..");
        listener.dialog.progressBar.setVisibility(View.VISIBLE);
        listener.dialog.setPayloadPrefix("scme_prem");
        listener.dialog.billing.launchPurchaseFlow(listener.dialog.activity, "scmelite.item.premium4",
                listener.dialog.purchaseListener, listener.dialog.buildPayload());
    }

    final InventoryListener listener;


    PremiumSubscribeClickListener(InventoryListener inventoryListener) {
        listener = inventoryListener;
    }
}
