/*
 * Starts the standard subscription purchase when its button is tapped. It logs the tap, shows the
 * waiting text and the progress dialog, and sets the payload prefix to "scme_sub" before
 * getPayload reads it. It then launches the flow with the activity's purchase listener.
 */
package com.galnoto.astrologytools.clickastro;

import android.util.Log;
import android.view.View;
import android.widget.Button;

final class SubscribeStandardClickListener implements View.OnClickListener {
    final SubscribeInventoryListener owner;

    SubscribeStandardClickListener(SubscribeInventoryListener subscribeInventoryListener) {
        owner = subscribeInventoryListener;
    }

    @Override
    public final void onClick(View v) {
        AvActivity.logEvent("Subscribe_Button_Standard", owner.owner.activity);
        ((Button) v).setText("Please wait..");
        owner.owner.progressDialog.show();
        owner.owner.setPayloadPrefix("scme_sub");
        Log.e("test", " payment>>>>>>>>>>>>>> iab helper sub button click ");
        owner.owner.iabHelper.launchPurchaseFlow(owner.owner.activity,
                "scmelite.item.subscribe",
                owner.owner.purchaseListener,
                owner.owner.getPayload());
    }
}
