package com.avision.components;

/** Part of the billing stand-in: hears the end of IabHelper's setup. */
public interface OnIabSetupFinishedListener {
    void onIabSetupFinished(IabResult result);
}
