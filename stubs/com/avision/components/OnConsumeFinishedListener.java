package com.avision.components;

/** Part of the billing stand-in: hears the end of an IabHelper consume. */
public interface OnConsumeFinishedListener {
    void onConsumeFinished(Purchase purchase, IabResult result);
}
