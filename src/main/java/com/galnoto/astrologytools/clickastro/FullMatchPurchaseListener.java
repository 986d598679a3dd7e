/*
 * Handles the result of a full-match purchase flow. A failed or unverified purchase shows an
 * error, logs an event and dismisses the dialog, and an unexpected SKU is rejected the same way.
 * For the full-match SKU, it saves the purchase to the payment history, marks the host
 * TabviewCompatibilityResult as purchased, sends the URL-encoded purchase JSON in a GENERATE
 * request and shows the server's answer to the user.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.avision.components.IabResult;
import com.avision.components.MessageHelper;
import com.avision.components.OnIabPurchaseFinishedListener;
import com.avision.components.Purchase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class FullMatchPurchaseListener implements OnIabPurchaseFinishedListener {
    final FullMatchPurchaseDialog owner;

    FullMatchPurchaseListener(FullMatchPurchaseDialog fullMatchPurchaseDialog) {
        owner = fullMatchPurchaseDialog;
    }

    @Override
    public final void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        if (owner.iabHelper == null) {}
        else if (result.isFailure()) {
            owner.showError("Error purchasing: " + result);
            AvActivity.logEvent("GP_Matching_Failed_Unknown", owner.activity);
            owner.dismiss();
        } else if (!owner.verifyPurchase(purchase)) {
            owner.showError("Error purchasing. Authenticity verification failed.");
            AvActivity.logEvent("GP_Matching_Failed_Authentication", owner.activity);
            owner.dismiss();
        } else if (purchase.getSku().equals("scmelite.item.fullmatch")) {
            try {
                // Saving comes first, so the purchase is in the local history even if a later step
                // throws.
                FullMatchPurchaseDialog.savePurchase(owner, purchase.getOriginalJson());

                TabviewCompatibilityResult tcr = (TabviewCompatibilityResult) owner.activity;
                // The reference id comes from the developer payload that getPayload built when the
                // flow was launched.
                String sri = tcr.getReferenceId(purchase.getDeveloperPayload());
                String purchaseData = purchase.getOriginalJson();
                tcr.reportPurchased = true;
                String encodedData = "";
                try {
                    encodedData = URLEncoder.encode(purchaseData, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.i("scme", "processOnlineReport 1");
                String serverUrl = SCMainActivity.getServerUrl() + "getPoruthamReport.php?rt=" + AppUtils.encodeRequestType("GENERATE") + "&id=" + sri + "&device_id=" + DeviceInfo.deviceId + "&em=" + FullMatchPurchaseDialog.email + "&purchaseData=" + encodedData;
                Log.i("scme", "processOnlineReport 2");
                // Only a response containing SUCCESS shows the thank-you alert with the reference
                // id; any other answer shows a connectivity message.
                if(HttpClient.get(serverUrl, tcr).contains("SUCCESS")) {
                    Log.i("scme", "processOnlineReport 3");
                    AlertDialog alertDialog = new AlertDialog.Builder(tcr).create();
                    alertDialog.setTitle("Full Marriage Report");
                    alertDialog.setMessage("Thanks for the payment.\nYour matching report will be sent to your provided email id in PDF format.For any further details please contact customer support\n\nReference Id :" + sri);
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                            new ReportDialogOkListener(tcr));
                    alertDialog.show();
                } else {
                    MessageHelper.show(tcr, "Unable to reach the server. Check your internet.");
                }

                // Logging, consuming and dismissing run whatever the server answered, so the item
                // is consumed even when the report request did not succeed.
                AvActivity.logEvent("GP_Matching_Buy_Success", owner.activity);
                // Uses the no-op consume listener, since the report was already requested above.
                owner.iabHelper.consumeAsync(purchase, owner.consumeListener);
                owner.dismiss();
            } catch (Exception e) {
                owner.showError("Error while saving purchased item");
                owner.dismiss();
            }
        } else {
            owner.showError("Invalid SKU");
            owner.dismiss();
        }
    }
}
