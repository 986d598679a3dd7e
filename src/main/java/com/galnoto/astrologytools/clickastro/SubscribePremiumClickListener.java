/*
 * Starts the premium subscription purchase when its button is tapped. It logs the tap, shows the
 * waiting state and sets the payload prefix to "scme_prem", which must happen before getPayload
 * builds the payload. It then launches the flow, whose result goes to the activity's purchase
 * listener.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.Button;

final class SubscribePremiumClickListener implements View.OnClickListener {
    final SubscribeInventoryListener owner;

    SubscribePremiumClickListener(SubscribeInventoryListener subscribeInventoryListener) {
        owner = subscribeInventoryListener;
    }

    @Override
    public final void onClick(View v) {
        AvActivity.logEvent("Subscribe_Button_Premium", owner.owner.activity);
        ((Button)v).setText("Please wait..");
        owner.owner.progressDialog.show();
        owner.owner.setPayloadPrefix("scme_prem");
        owner.owner.iabHelper.launchPurchaseFlow(owner.owner.activity, "scmelite.item.premium4", owner.owner.purchaseListener, owner.owner.getPayload());
    }
}
