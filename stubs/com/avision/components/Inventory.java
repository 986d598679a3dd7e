package com.avision.components;

import java.util.HashMap;
import java.util.Map;

/** Part of the billing stand-in: the details asked for and the purchases owned. */
public class Inventory {
    final Map<String, SkuDetails> details = new HashMap<String, SkuDetails>();
    final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    public SkuDetails getSkuDetails(String sku) {
        return details.get(sku);
    }

    /** The owned purchase of the product, or null. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
