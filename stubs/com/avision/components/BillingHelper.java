/*
 * Wraps each IabHelper call so that its listener receives a BillingResult copied from the
 * IabResult, and consume simply runs consumeAsync.
 */
package com.avision.components;

import android.app.Activity;

/** Part of the billing stand-in: IabHelper under the names and listeners of its other flavour. */
public class BillingHelper extends IabHelper {
    public BillingHelper(Activity activity, String base64PublicKey) {
        super(activity, base64PublicKey);
    }

    public void startSetup(final SetupFinishedListener listener) {
        startSetup((IabResult result) -> listener.onSetupFinished(new BillingResult(result)));
    }

    public void queryInventoryAsync(final QueryInventoryListener listener) {
        queryInventoryAsync((IabResult result, Inventory inventory) -> listener.onQueryInventoryFinished(new BillingResult(result), inventory));
    }

    public void launchPurchaseFlow(Activity activity, String sku, final PurchaseFinishedListener listener, String payload) {
        launchPurchaseFlow(activity, sku, (IabResult result, Purchase purchase) -> listener.onPurchaseFinished(new BillingResult(result), purchase), payload);
    }

    public void consumeAsync(Purchase purchase, final ConsumeFinishedListener listener) {
        consumeAsync(purchase, (Purchase consumed, IabResult result) -> listener.onPurchaseConsumed(consumed, new BillingResult(result)));
    }

    public void consume(Purchase purchase, ConsumeFinishedListener listener) {
        consumeAsync(purchase, listener);
    }
}
