package com.avision.components;

/** Part of the billing stand-in: BillingHelper's name for IabResult. */
public class BillingResult extends IabResult {
    public BillingResult(int response, String message) {
        super(response, message);
    }

    BillingResult(IabResult result) {
        super(result.response, result.message);
    }
}
