/*
 * Handles a tap on the full-match buy button. It checks the typed email, registers it on the
 * server for the current payment id, and then opens the billing purchase flow, whose result goes
 * to the dialog's purchase listener.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.Button;

import com.avision.components.MessageHelper;

final class FullMatchButtonListener implements View.OnClickListener {
    final FullMatchInventoryListener owner;

    FullMatchButtonListener(FullMatchInventoryListener fullMatchInventoryListener) {
        owner = fullMatchInventoryListener;
    }

    @Override
    public final void onClick(View v) {
        AvActivity.logEvent("Buy_Full_Horoscope_Button", owner.owner.activity);

        // isValidEmail also stores the text in the static FullMatchPurchaseDialog.email, which
        // getPayload and the report request read later, so this check must run before the payload
        // is built.
        if(!FullMatchPurchaseDialog.isValidEmail(owner.owner.emailInput.getText().toString())) {
            MessageHelper.show(owner.owner.activity, "Please provide a valid email!");
            return;
        }

        ((Button) v).setText("Please wait..");
        owner.owner.progressBar.setVisibility(View.VISIBLE);

        FullMatchPurchaseDialog.updateEmail(owner.owner, owner.owner.emailInput.getText().toString(), FreeHoroscopeActivity.paymentId);
        // This sets the first hyphen-separated field of the payload, not an email.
        owner.owner.setUserEmail("scme_fm");
        owner.owner.iabHelper.launchPurchaseFlow(owner.owner.activity,
                "scmelite.item.fullmatch",
                owner.owner.purchaseListener,
                owner.owner.getPayload());
    }
}
