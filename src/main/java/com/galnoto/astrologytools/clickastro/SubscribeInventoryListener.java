/*
 * Sets up the subscription screen once the store inventory query finishes. It fetches details for
 * the standard and premium subscription SKUs, writes price captions chosen by the store price's
 * currency, closes the progress dialog and then attaches the two buy-button listeners. It also
 * restores an earlier verified purchase by consuming it with the restore listener, checking the
 * standard item first. A failed query offers a retry and finishes the activity; any exception
 * shows the error text and finishes it.
 */
package com.galnoto.astrologytools.clickastro;

import android.util.Log;

import com.avision.components.IabResult;
import com.avision.components.Inventory;
import com.avision.components.Purchase;
import com.avision.components.QueryInventoryFinishedListener;
import com.avision.components.SkuDetails;

import java.util.ArrayList;
import java.util.List;

final class SubscribeInventoryListener implements QueryInventoryFinishedListener {
    final In_app_Purchase_Activity owner;

    SubscribeInventoryListener(In_app_Purchase_Activity activity) {
        owner = activity;
    }

    @Override
    public final void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        try {
            if (owner.iabHelper == null) {}
            else if (result.isFailure()) {
                owner.askRetry(owner, "Failed to query inventory:  Do you want to retry? \n" + result);
                owner.finish();
            } else {
                List additionalSkuList = new ArrayList();
                additionalSkuList.add("scmelite.item.subscribe");
                additionalSkuList.add("scmelite.item.premium4");
                Inventory qInv = owner.iabHelper.queryInventory(true, additionalSkuList);
                SkuDetails standard_subs_info = qInv.getSkuDetails("scmelite.item.subscribe");
                String standard_subs_price = standard_subs_info.getPrice();

                String subscrPriceText;
                // The store price only picks the currency; for example, a price containing "INR"
                // selects the owner's standardPriceInr text for the caption.
                if (standard_subs_price.contains("INR")) {
                    subscrPriceText = owner.standardPriceInr;
                } else {
                    subscrPriceText = owner.standardPriceUsd;
                }
                owner.standardCaption.setText(String.format(owner.standardCaptionFormat, subscrPriceText));
                owner.standardBuyButton.setText("Buy now");
                // Checked for null and for being shown, so a dialog that was never opened or is
                // already closed is left alone.
                if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                    owner.progressDialog.cancel();
                }
                Log.e("test", " payment>>>>>>>>>>>>>> iab helper QueryInventoryFinishedListener ");
                owner.standardBuyButton.setOnClickListener(new SubscribeStandardClickListener(SubscribeInventoryListener.this));
                SkuDetails premium_subs_info = qInv.getSkuDetails("scmelite.item.premium4");
                String premium_subs_price = premium_subs_info.getPrice();
                String premPriceText;
                if (premium_subs_price.contains("INR")) {
                    // The premium caption reads the static prices held by PriceTable, not fields
                    // of the owner.
                    premPriceText = PriceTable.subscriptionPriceInr;
                } else {
                    premPriceText = PriceTable.subscriptionPriceUsd;
                }
                owner.premiumCaption.setText(String.format(owner.premiumCaptionFormat, premPriceText));
                owner.premiumBuyButton.setText("Buy Now");
                owner.premiumBuyButton.setOnClickListener(new SubscribePremiumClickListener(SubscribeInventoryListener.this));
                AvActivity.logLoadTime(owner.activity, "SubscribeDialog", "DialogContent_Load_Time");

                Purchase standardItem = inventory.getPurchase("scmelite.item.subscribe");
                owner.hasSubscription = standardItem != null && owner.verifyPurchase(standardItem);
                // At most one purchase is restored per query: a verified standard item wins, and
                // the premium item is then not checked.
                if (owner.hasSubscription) {
                    owner.iabHelper.consumeAsync(inventory.getPurchase("scmelite.item.subscribe"), owner.restoreConsumeListener);
                } else {
                    Purchase premiumItem = inventory.getPurchase("scmelite.item.premium4");
                    // Same as premiumItem != null && verifyPurchase(premiumItem); the null check
                    // keeps a missing purchase away from verifyPurchase.
                    owner.hasSubscription = premiumItem == null || !owner.verifyPurchase(premiumItem) ? false : true;
                    if (owner.hasSubscription) {
                        owner.iabHelper.consumeAsync(inventory.getPurchase("scmelite.item.premium4"), owner.restoreConsumeListener);
                    }
                }
            }
        }
        catch(Exception e){

            e.printStackTrace();
            // If a SKU detail is null, getPrice throws and the error ends up here along with any
            // other failure.
            owner.showError(owner, "Unexpected error occurred :" + e.toString());
            owner.finish();
        }
    }
}
