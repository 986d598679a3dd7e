/*
 * Handles the result of a subscription purchase flow. Both buy buttons are reset first, whatever
 * the outcome. A failed flow offers a retry, an unverified purchase shows an error and an unknown
 * SKU is rejected, each without finishing the activity. An accepted purchase is recorded and then
 * handled by SKU: the standard subscription is registered with the server and remembered in
 * preferences, and the premium one goes to processPremiumPurchase. The purchase is then consumed
 * with the activity's consume listener.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.avision.components.IabResult;
import com.avision.components.MessageHelper;
import com.avision.components.OnIabPurchaseFinishedListener;
import com.avision.components.Purchase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Locale;

final class SubscribePurchaseListener implements OnIabPurchaseFinishedListener {
    final In_app_Purchase_Activity owner;

    SubscribePurchaseListener(In_app_Purchase_Activity activity) {
        owner = activity;
    }

    @Override
    public final void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        owner.standardBuyButton.setText("Buy Now");
        owner.premiumBuyButton.setText("Buy Now");
        System.out.println("test payment>>>>>>>>>>>>>> iab helper OnIabPurchaseFinishedListener ");
        if (result.isFailure()) {
            System.out.println("test payment>>>>>>>>>>>>>> iab OnIabPurchaseFinishedListener failure ");
            owner.askRetry(owner, "Transaction was canceled, Do you want to retry?");
            AvActivity.logEvent("GP_Subscription_Failed_Unknown", owner.activity);
        } else if (!owner.verifyPurchase(purchase)) {
            System.out.println("test payment>>>>>>>>>>>>>> iab OnIabPurchaseFinishedListener verify");
            owner.showError(owner, "Error purchasing. Authenticity verification failed.");
            AvActivity.logEvent("GP_Subscription_Failed_Authentication", owner.activity);
        } else if (purchase.getSku().equals("scmelite.item.subscribe") || purchase.getSku().equals("scmelite.item.premium4")) {
            try {
                // Recorded before any server call, so the local record exists even if registration
                // fails.
                owner.recordPurchase(owner,purchase.getOriginalJson());
                if (purchase.getSku().equals("scmelite.item.subscribe")) {
                    AvActivity.logEvent("GP_Subscription_Standard_Success", owner.activity);
                    In_app_Purchase_Activity iPA = (In_app_Purchase_Activity) owner.activity;
                    // The returned order id is not kept; only the purchase JSON and the device id
                    // reach the SUBSCRIBE request.
                    HoroscopeView.getOrderId(purchase.getDeveloperPayload());
                    String purchaseData = purchase.getOriginalJson();
                    String encodedData = "";
                    try {
                        encodedData = URLEncoder.encode(purchaseData, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String serverUrl = SCMainActivity.getServerUrl() + SCMainActivity.getServerQuery() + "rt=" + AppUtils.encodeRequestType("SUBSCRIBE") + "&device_id=" + DeviceInfo.deviceId + "&purchaseData=" + encodedData;
                    // Only a response containing SUCCESS shows the restart notice and stores the
                    // subscription flag and date; any other answer shows a message and finishes
                    // the activity.
                    if (HttpClient.get(serverUrl, iPA).contains("SUCCESS")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(iPA).create();
                        alertDialog.setTitle("Standard Subscription");
                        alertDialog.setMessage("Thanks for the payment.\nPlease restart the app for activating standard subscription.");
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                                new SubscriptionDialogOkListener(iPA));
                        alertDialog.show();

                        // Writes to the preferences file named after the package, which is
                        // separate from the "AppSettings" file that FullMatchPurchaseDialog uses.
                        SharedPreferences.Editor editor = iPA.getSharedPreferences("com.galnoto.astrologytools.clickastro", Context.MODE_PRIVATE).edit();
                        editor.putString("subscriptionAlert", "scme_sub");
                        // Locale.ENGLISH keeps the stored year-month-day hours:minutes:seconds
                        // text in ASCII digits whatever the device locale is.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        String presentDate = sdf.format(DeviceInfo.currentDate.getTime());
                        editor.putString("subscriptionDate", presentDate);
                        editor.commit();
                    } else {
                        MessageHelper.show(iPA, "Unable to reach the server. Check your internet.");
                        // finish does not stop this method, so the purchase is still consumed
                        // below.
                        iPA.finish();
                    }
                } else if (purchase.getSku().equals("scmelite.item.premium4")) {
                    AvActivity.logEvent("GP_Subscription_Premium_Success", owner.activity);
                    In_app_Purchase_Activity.processPremiumPurchase(purchase.getOriginalJson(), true, owner.activity);
                }
                // Consuming also happens inside the try, so a failure here shows the saving error.
                owner.iabHelper.consumeAsync(purchase, owner.consumeListener);
                return;
            } catch (Exception e) {
                owner.showError(owner, "Error while saving purchased item");
            }
            return;
        } else {
            owner.showError(owner, "Invalid SKU");
            return;
        }
    }
}
