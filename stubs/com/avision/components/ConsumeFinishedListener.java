package com.avision.components;

/** Part of the billing stand-in: hears the end of a BillingHelper consume. */
public interface ConsumeFinishedListener {
    void onPurchaseConsumed(Purchase purchase, BillingResult result);
}
