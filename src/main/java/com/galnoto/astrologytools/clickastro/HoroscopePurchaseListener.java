/*
 * Handles the end of a purchase flow started from the horoscope price table. Failures and
 * unverified purchases show an error, log an event and dismiss the dialog, and only the
 * full-horoscope and premium SKUs are accepted. An accepted purchase is saved to the history,
 * passed to the HoroscopeView host with the order id from its payload, and consumed before the
 * dialog closes.
 */
package com.galnoto.astrologytools.clickastro;

import com.avision.components.IabResult;
import com.avision.components.OnIabPurchaseFinishedListener;
import com.avision.components.Purchase;

final class HoroscopePurchaseListener implements OnIabPurchaseFinishedListener {
    final PriceTable dialog;

    HoroscopePurchaseListener(PriceTable dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        if (dialog.iabHelper != null) {
            if (result.isFailure()) {
                dialog.showError("Error purchasing: " + result);
                AvActivity.logEvent("GP_Horoscope_Failed_Unknown", dialog.activity);
                dialog.dismiss();
            } else if (!dialog.verifyPurchase(purchase)) {
                dialog.showError("Error purchasing. Authenticity verification failed.");
                AvActivity.logEvent("GP_Horoscope_Failed_Authentication", dialog.activity);
                dialog.dismiss();
            } else if (!purchase.getSku().equals("scmelite.item.fh") && !purchase.getSku().equals("scmelite.item.premium4")) {
                dialog.showError("Invalid SKU");
                dialog.dismiss();
            } else {
                try {
                    PriceTable.savePurchase(dialog, purchase.getOriginalJson());
                    ((HoroscopeView) dialog.activity).processPurchase(HoroscopeView.getOrderId(purchase.getDeveloperPayload()), purchase.getOriginalJson(), 0);
                    AvActivity.logEvent("GP_Horoscope_Buy_Success", dialog.activity);
                    // The premium SKU gets the horoscope processing above plus the premium
                    // handling with true, where the consume path passes false.
                    if (purchase.getSku().equals("scmelite.item.premium4")) {
                        AvActivity.logEvent("GP_Horoscope_PremiumSub_Success", dialog.activity);
                        In_app_Purchase_Activity.processPremiumPurchase(purchase.getOriginalJson(), true, dialog.activity);
                    }
                    // Consuming happens after processing and inside the try, so a failure here
                    // also ends in the saving error.
                    dialog.iabHelper.consumeAsync(purchase, dialog.consumeListener);
                    dialog.dismiss();
                } catch (Exception e) {
                    dialog.showError("Error while saving purchased item");
                    dialog.dismiss();
                }
            }
        }
    }
}
