package com.avision.components;

/** Part of the billing stand-in: hears the end of BillingHelper's setup. */
public interface SetupFinishedListener {
    void onSetupFinished(BillingResult result);
}
