package com.avision.components;

/** Part of the billing stand-in: hears the end of an IabHelper purchase. */
public interface OnIabPurchaseFinishedListener {
    void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
