/*
 * Reacts to the end of the inventory query for the full-match dialog. It fetches the item's store
 * details, labels the buy button with a server-supplied price and then sets the button's click
 * listener. If the inventory already holds a full-match purchase that passes verifyPurchase, that
 * purchase is consumed with the restore listener so the report is requested again. A failed query
 * or any exception shows an error and dismisses the dialog.
 */
package com.galnoto.astrologytools.clickastro;

import com.avision.components.IabResult;
import com.avision.components.Inventory;
import com.avision.components.Purchase;
import com.avision.components.QueryInventoryFinishedListener;
import com.avision.components.SkuDetails;

import java.util.ArrayList;
import java.util.List;

final class FullMatchInventoryListener implements QueryInventoryFinishedListener {
    final FullMatchPurchaseDialog owner;

    FullMatchInventoryListener(FullMatchPurchaseDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        try {
            if (owner.iabHelper == null) {}
            else if (result.isFailure()) {
                owner.showError("Failed to query inventory: " + result);
                owner.dismiss();
            } else {
                List additionalSkuList = new ArrayList();
                additionalSkuList.add("scmelite.item.fullmatch");
                Inventory qInv = owner.iabHelper.queryInventory(true, additionalSkuList);
                SkuDetails itemInfo = qInv.getSkuDetails("scmelite.item.fullmatch");
                String price = itemInfo.getPrice();
                // The store price string only picks the currency. The text shown is the server's
                // INR or USD price formatted into buyButtonFormat; for example, format "Buy %s"
                // with INR price "99" gives "Buy 99".
                owner.buyButton.setText(String.format(owner.buyButtonFormat, price.contains("INR") ? owner.fullMatchPriceInr : owner.fullMatchPriceUsd));
                owner.buyButton.setOnClickListener(new FullMatchButtonListener(FullMatchInventoryListener.this));
                Purchase skuItem = inventory.getPurchase("scmelite.item.fullmatch");
                owner.hasFullMatch = skuItem != null && owner.verifyPurchase(skuItem);
                if (owner.hasFullMatch) {
                    owner.iabHelper.consumeAsync(inventory.getPurchase("scmelite.item.fullmatch"), owner.restoreConsumeListener);
                }
            }
        }
        catch(Exception result1){
            result1.printStackTrace();
            owner.showError("Unable to initiate purchase request");
            owner.dismiss();
        }

    }
}
