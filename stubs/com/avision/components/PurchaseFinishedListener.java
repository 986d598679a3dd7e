package com.avision.components;

/** Part of the billing stand-in: hears the end of a BillingHelper purchase. */
public interface PurchaseFinishedListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
