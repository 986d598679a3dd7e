/*
 * Consume callback for the subscription activity; it reads the billing helper field and takes no
 * action on either outcome.
 */
package com.galnoto.astrologytools.clickastro;

import com.avision.components.IabResult;
import com.avision.components.OnConsumeFinishedListener;
import com.avision.components.Purchase;

final class SubscribeNoopConsumeListener implements OnConsumeFinishedListener {
    final In_app_Purchase_Activity owner;

    SubscribeNoopConsumeListener(In_app_Purchase_Activity activity) {
        owner = activity;
    }

    @Override
    public final void onConsumeFinished(Purchase purchase, IabResult result) {
        if (owner.iabHelper == null) {}
    }
}
