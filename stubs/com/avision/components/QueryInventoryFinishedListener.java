package com.avision.components;

/** Part of the billing stand-in: hears IabHelper's inventory. */
public interface QueryInventoryFinishedListener {
    void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
