package com.avision.components;

/** Part of the billing stand-in: hears BillingHelper's inventory. */
public interface QueryInventoryListener {
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
