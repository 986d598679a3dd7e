package com.avision.components;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the maker's in-app billing helper; there is no store. Setup succeeds; the
 * inventory answers every product asked, priced in the currency of the device's locale; a
 * purchase ends unpaid unless a test's own call to markPaidForTest named the product. A paid
 * purchase stays owned until it is consumed. Listeners hear the results on the main thread.
 */
public class IabHelper {
    private static final Set<String> paidForTest = new HashSet<String>();
    private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();

    final Handler handler = new Handler(Looper.getMainLooper());

    public IabHelper(Activity activity, String base64PublicKey) {
    }

    /** For tests only: purchases of the product end paid from now on. */
    public static void markPaidForTest(String sku) {
        paidForTest.add(sku);
    }

    public void setLogTag(String logTag) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        handler.post(() -> listener.onIabSetupFinished(new IabResult(0, "Setup successful.")));
    }

    public Inventory queryInventory(boolean querySkuDetails, List moreSkus) {
        Inventory inventory = new Inventory();
        inventory.purchases.putAll(owned);
        if (querySkuDetails && moreSkus != null) {
            for (Object sku : moreSkus) {
                inventory.details.put((String) sku, new SkuDetails(price()));
            }
        }
        return inventory;
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        final Inventory inventory = queryInventory(false, null);
        handler.post(() -> listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory));
    }

    public void launchPurchaseFlow(Activity activity, String sku, final OnIabPurchaseFinishedListener listener, String payload) {
        final Purchase purchase = paidForTest.contains(sku) ? new Purchase(sku, payload) : null;
        if (purchase != null) {
            owned.put(sku, purchase);
        }
        final IabResult result = purchase != null ? new IabResult(0, "Purchase paid.") : new IabResult(1, "Purchase not paid.");
        handler.post(() -> listener.onIabPurchaseFinished(result, purchase));
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        owned.remove(purchase.getSku());
        handler.post(() -> listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.getSku())));
    }

    private static String price() {
        try {
            return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            return "USD";
        }
    }
}
