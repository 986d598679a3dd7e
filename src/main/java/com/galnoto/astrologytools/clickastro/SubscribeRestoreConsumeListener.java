/*
 * Handles the end of consuming an owned purchase. With owner.iabHelper null it does nothing at
 * all, and a failed result is shown as an error. A "scmelite.item.subscribe" purchase has its
 * original JSON URL-encoded and sent to the server as a SUBSCRIBE request with the device id. A
 * "scmelite.item.premium4" purchase goes to processPremiumPurchase, and any other SKU is ignored.
 */
package com.galnoto.astrologytools.clickastro;

import com.avision.components.IabResult;
import com.avision.components.OnConsumeFinishedListener;
import com.avision.components.Purchase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

// Sends an owned, unconsumed subscription found in the inventory to the server again
final class SubscribeRestoreConsumeListener implements OnConsumeFinishedListener {
    final In_app_Purchase_Activity owner;

    SubscribeRestoreConsumeListener(In_app_Purchase_Activity activity) {
        owner = activity;
    }

    @Override
    public final void onConsumeFinished(Purchase purchase, IabResult result) {
        // This check comes before the result check, so with no helper even a failed result is not
        // reported.
        if (owner.iabHelper == null) {
            return;
        }
        if (result.isFailure()) {
            In_app_Purchase_Activity.showError(owner, "Error while consuming: " + result);
        } else if (purchase.getSku().equals("scmelite.item.subscribe")) {
            String purchaseData = "";
            try {
                purchaseData = URLEncoder.encode(purchase.getOriginalJson(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpClient.get(SCMainActivity.getServerUrl() + SCMainActivity.getServerQuery() + "rt=" + AppUtils.encodeRequestType("SUBSCRIBE")
                    + "&device_id=" + DeviceInfo.deviceId + "&purchaseData=" + purchaseData, owner);
        } else if (purchase.getSku().equals("scmelite.item.premium4")) {
            In_app_Purchase_Activity.processPremiumPurchase(purchase.getOriginalJson(), false, owner);
        }
    }
}
