package com.avision.components;

/** Part of the billing stand-in: a product's details. */
public class SkuDetails {
    private final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
