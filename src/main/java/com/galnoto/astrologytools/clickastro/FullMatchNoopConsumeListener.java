/*
 * Consume callback for a newly bought full-match item. It takes no action on either outcome,
 * because the purchase listener has already requested the report before it consumes the item.
 */
package com.galnoto.astrologytools.clickastro;

import com.avision.components.IabResult;
import com.avision.components.OnConsumeFinishedListener;
import com.avision.components.Purchase;

final class FullMatchNoopConsumeListener implements OnConsumeFinishedListener {
    final FullMatchPurchaseDialog owner;

    FullMatchNoopConsumeListener(FullMatchPurchaseDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onConsumeFinished(Purchase purchase, IabResult result) {
        if (owner.iabHelper  == null) {}
    }
}
