/*
 * Handles the inventory result that BillingSetupListener requests. It loads SKU details for the
 * standard and premium items, labels the two buy buttons with price text from the server, and
 * attaches the click listeners that start purchases. It then checks whether an owned purchase
 * belongs to this device; if so, it marks the dialog subscribed and consumes that purchase through
 * the dialog's consumeListener. The standard item is checked first, and the premium one only when
 * the standard check fails.
 */
package com.galnoto.astrologytools.clickastro;

import java.util.ArrayList;
import java.util.List;

final class InventoryListener implements com.avision.components.QueryInventoryListener {
    final SubscribeDialog dialog;

    InventoryListener(SubscribeDialog subscribeDialog) {
        dialog = subscribeDialog;
    }

    @Override
    public final void onQueryInventoryFinished(com.avision.components.BillingResult result, com.avision.components.Inventory inventory) {
        try {
            // When billing is null the whole result is skipped, so no button is labelled and no
            // message is shown.
            if(dialog.billing != null) {
                if(result.isFailure()) {
                    dialog.showMessage("Failed to query inventory:  Do you want to retry? \n" + result, true);
                    dialog.dismiss();
                    dialog.setCancelable(true);
                } else {
                    List<String> skuList = new ArrayList<String>();
                    skuList.add("scmelite.item.subscribe");
                    skuList.add("scmelite.item.premium4");
                    // A second, blocking query loads SKU details for both item ids; the inventory
                    // passed in is still the one used below for owned purchases.
                    com.avision.components.Inventory skuInventory = dialog.billing.queryInventory(true, skuList);
                    com.avision.components.SkuDetails subHorDetail
                            = skuInventory.getSkuDetails("scmelite.item.subscribe");
                    String price1 = subHorDetail.getPrice();
                    String priceCurrency1 = SubscribeDialog.standardSubUsd;

                    // The store price string picks the currency: a price containing "INR" shows
                    // the INR text, and any other price shows the USD text.
                    if(price1.contains("INR"))
                        priceCurrency1 = SubscribeDialog.standardSubInr;

                    dialog.buyCreditButton.setText(String.format(dialog.standardSubText, priceCurrency1));
                    dialog.buyCreditButton.setOnClickListener(new StandardSubscribeClickListener(this));
                    com.avision.components.SkuDetails subPremiumDetail
                            = skuInventory.getSkuDetails("scmelite.item.premium4");
                    String price2 = subPremiumDetail.getPrice();
                    String priceCurrency2 = PriceTable.subscriptionPriceUsd;

                    if(price2.contains("INR"))
                        priceCurrency2 = PriceTable.subscriptionPriceInr;

                    dialog.buyPremiumButton.setText(String.format(dialog.premiumSubText, priceCurrency2));
                    dialog.buyPremiumButton.setOnClickListener(new PremiumSubscribeClickListener(this));
                    AvActivity.logLoadTime(dialog.activity, "SubscribeDialog", "DialogContent_Load_Time");
                    com.avision.components.Purchase subPurchase
                            = inventory.getPurchase("scmelite.item.subscribe");
                    // matchesPurchase compares the device ids inside the payloads, so a purchase
                    // made on another device leaves subscribed false.
                    dialog.subscribed = subPurchase != null && dialog.matchesPurchase(subPurchase);

                    if(dialog.subscribed) {
                        dialog.billing.consumeAsync(inventory.getPurchase("scmelite.item.subscribe"),
                                dialog.consumeListener);
                    } else {
                        com.avision.components.Purchase premiumPurchase = inventory.getPurchase("scmelite.item.premium4");
                        dialog.subscribed = premiumPurchase != null && dialog.matchesPurchase(premiumPurchase);

                        if(dialog.subscribed) {
                            dialog.billing.consumeAsync(inventory.getPurchase("scmelite.item.premium4"), dialog.consumeListener);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any runtime error here, such as a missing SKU detail or a payload without dashes,
            // ends in a message with no Retry button.
            e.printStackTrace();
            dialog.showMessage("Unexpected error occurred :" + e.toString(), false);
            dialog.dismiss();
        }
    }
}
