/*
 * Consume callback for the horoscope price dialog; it reads the dialog's billing helper and takes
 * no action on either outcome.
 */
package com.galnoto.astrologytools.clickastro;

import com.avision.components.IabResult;
import com.avision.components.OnConsumeFinishedListener;
import com.avision.components.Purchase;

final class HoroscopeNoopConsumeListener implements OnConsumeFinishedListener {
    final PriceTable owner;

    HoroscopeNoopConsumeListener(PriceTable dialog) {
        owner = dialog;
    }

    @Override
    public final void onConsumeFinished(Purchase purchase, IabResult result) {
        if (owner.iabHelper  == null) {}
    }
}
