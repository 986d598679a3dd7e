/*
 * Runs after a full-match purchase already found in the inventory has been consumed, and asks the
 * server to generate its report again. The hosting TabviewCompatibilityResult turns the developer
 * payload into the report reference id. The original purchase JSON is URL-encoded and sent with
 * the device id and the stored email. A failed consume, a host of another type or any other
 * exception ends in an error alert and dismissal of the dialog.
 */
package com.galnoto.astrologytools.clickastro;

import com.avision.components.IabResult;
import com.avision.components.OnConsumeFinishedListener;
import com.avision.components.Purchase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class FullMatchConsumeListener implements OnConsumeFinishedListener {
    final FullMatchPurchaseDialog owner;

    FullMatchConsumeListener(FullMatchPurchaseDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onConsumeFinished(Purchase purchase, IabResult result) {
        // Nothing happens while the dialog has no billing helper.
        if (owner.iabHelper != null) {
            if (result.isSuccess()) {
                try {
                    if (purchase.getSku().equals("scmelite.item.fullmatch")) {
                        TabviewCompatibilityResult tcr = (TabviewCompatibilityResult) owner.activity;
                        String sri = tcr.getReferenceId(purchase.getDeveloperPayload());
                        String purchaseData = purchase.getOriginalJson();
                        String encodedData = "";
                        try {
                            // Every Java platform must support UTF-8, so the empty fallback is not
                            // expected to be used.
                            encodedData = URLEncoder.encode(purchaseData, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String serverUrl = SCMainActivity.getServerUrl() + "getPoruthamReport.php?rt=" + AppUtils.encodeRequestType("GENERATE") + "&id=" + sri + "&device_id=" + DeviceInfo.deviceId + "&em=" + FullMatchPurchaseDialog.email+ "&purchaseData=" + encodedData;
                        if(HttpClient.get(serverUrl, tcr).contains("SUCCESS")) {

                        } else {

                        }
                    }
                } catch (Exception e) {
                    owner.showError("Error while processing purchased item");
                    owner.dismiss();
                }
                return;
            }

            owner.showError("Error while consuming: " + result);
            owner.dismiss();
        }
    }
}
