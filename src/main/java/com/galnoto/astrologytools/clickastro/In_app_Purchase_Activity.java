/*
 * Runs the subscribe screen. onCreate shows a progress dialog and starts billing setup, whose
 * result comes back to onIabSetupFinished. On success the captions and prices are fetched from the
 * server and the inventory is queried with SubscribeInventoryListener; a billing failure or
 * missing texts leads to a retry alert. Purchase results go to the listener objects held in
 * fields, and payloads link a purchase to this device through its id segment.
 * processPremiumPurchase sends a premium purchase to the server and, when the server accepts it,
 * records it in preferences.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.avision.components.IabHelper;
import com.avision.components.IabResult;
import com.avision.components.MessageHelper;
import com.avision.components.OnConsumeFinishedListener;
import com.avision.components.OnIabPurchaseFinishedListener;
import com.avision.components.OnIabSetupFinishedListener;
import com.avision.components.Purchase;
import com.clickastro.tamil.astrology.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

// The subscribe screen: standard and premium subscriptions through the billing helper
public class In_app_Purchase_Activity extends AvActivity implements OnIabSetupFinishedListener {

    IabHelper iabHelper;
    Activity activity;
    ProgressDialog progressDialog;
    TextView standardCaption;
    TextView premiumCaption;
    Button standardBuyButton;
    Button premiumBuyButton;
    /**
     * The caption templates and standard prices keep these defaults until loadButtonTexts
     * succeeds.
     */
    String standardCaptionFormat = "%s";
    String premiumCaptionFormat = "%s";
    String standardPriceInr = "Unknown";
    String standardPriceUsd = "Unknown";
    boolean hasSubscription = false;
    private String payloadPrefix = "";
    /**
     * Each listener is built with this activity, so billing callbacks reach its fields and
     * helpers.
     */
    OnIabPurchaseFinishedListener purchaseListener = new SubscribePurchaseListener(this);
    OnConsumeFinishedListener consumeListener = new SubscribeNoopConsumeListener(this);
    OnConsumeFinishedListener restoreConsumeListener = new SubscribeRestoreConsumeListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.in_app_purchase);
        activity = this;
        standardCaption = (TextView) findViewById(R.id.standard_caption);
        premiumCaption = (TextView) findViewById(R.id.premium_caption);
        standardBuyButton = (Button) findViewById(R.id.standard_buy);
        premiumBuyButton = (Button) findViewById(R.id.premium_buy);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Connecting..");
        // Setup must come after the views and progress dialog exist, because its failure path
        // cancels progressDialog.
        startSetup();
    }

    void startSetup() {
        progressDialog.show();
        iabHelper = new IabHelper(this, DeviceInfo.getLicenseKey());
        iabHelper.setLogTag("AV-IAB");
        // Passing this makes onIabSetupFinished the callback for the setup result.
        iabHelper.startSetup(this);
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        if (result.isFailure()) {
            askRetry(this, "Problem setting up in-app billing: Do you want to retry?\n" + result);
        } else if (!loadButtonTexts()) {
            askRetry(this, "Unable to connect to server.  Do you want to retry?\n");
        } else {
            iabHelper.queryInventoryAsync(new SubscribeInventoryListener(this));
        }
    }

    // The captions and prices come from the server's button texts
    boolean loadButtonTexts() {
        String response = HttpClient.get(SCMainActivity.getServerUrl() + SCMainActivity.getServerQuery() + "rt="
                + AppUtils.encodeRequestType("GP-BTN-TEXTS") + "&device_id=" + DeviceInfo.deviceId, this);
        // A failed request gives "", which makes the JSONObject constructor throw, so the method
        // returns false. All six keys must be present; fields assigned before a missing key keep
        // their new values.
        try {
            JSONObject json = new JSONObject(response);
            standardCaptionFormat = json.getString("buy_standard_sub");
            premiumCaptionFormat = json.getString("buy_premium_sub");
            standardPriceInr = json.getString("buy_standard_sub_inr");
            standardPriceUsd = json.getString("buy_standard_sub_usd");
            // The premium prices are stored in PriceTable's static fields, not on this activity.
            PriceTable.subscriptionPriceInr = json.getString("buy_premium_sub_inr");
            PriceTable.subscriptionPriceUsd = json.getString("buy_premium_sub_usd");
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Compares only the second dash-separated segment, the device id, of a freshly built payload
     * and of the purchase's payload. For example, "std-abc-17" and "prem-abc-99" match, because
     * prefix and time stamp are ignored.
     */
    boolean verifyPurchase(Purchase purchase) {
        return getPayload().split("-")[1].equals(purchase.getDeveloperPayload().split("-")[1]);
    }

    void setPayloadPrefix(String prefix) {
        payloadPrefix = prefix;
    }

    /**
     * Format "<prefix>-<device id>-<current millis>", so each call differs in its last part.
     */
    String getPayload() {
        return payloadPrefix + "-" + DeviceInfo.deviceId + "-" + System.currentTimeMillis();
    }

    /**
     * Cancels the progress dialog first so it is not left behind the alert. Retry and No are
     * handled by BillingSetupRetryListener and SubscriptionDialogOkListener.
     */
    static void askRetry(In_app_Purchase_Activity owner, String message) {
        if (owner.progressDialog.isShowing()) {
            owner.progressDialog.cancel();
        }
        new AlertDialog.Builder(owner).setTitle(R.string.app_title).setMessage(message)
                .setPositiveButton("Retry", new BillingSetupRetryListener(owner))
                .setNegativeButton("No", new SubscriptionDialogOkListener(owner))
                .show();
    }

    static void showError(In_app_Purchase_Activity owner, String message) {
        if (owner.progressDialog.isShowing()) {
            owner.progressDialog.cancel();
        }
        MessageHelper.show(owner, message);
    }

    /**
     * Any exception from PriceTable.savePurchase propagates to the caller.
     */
    static void recordPurchase(In_app_Purchase_Activity owner, String purchaseJson) throws Exception {
        PriceTable.savePurchase(owner, purchaseJson);
    }

    // Sends a premium purchase to the server; once accepted, the next start announces it
    static void processPremiumPurchase(String purchaseJson, boolean fresh, Activity activity) {
        String encodedData = "";
        try {
            encodedData = URLEncoder.encode(purchaseJson, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String serverUrl = SCMainActivity.getServerUrl() + SCMainActivity.getServerQuery() + "rt=" + AppUtils.encodeRequestType("PREM-SUBSCRIBE")
                + "&device_id=" + DeviceInfo.deviceId + "&purchaseData=" + encodedData;
        // Any body containing SUCCESS counts as accepted. A failed request returns "" and takes
        // the else branch.
        if (HttpClient.get(serverUrl, activity).contains("SUCCESS")) {
            // Stores the alert flag and the acceptance time in the package-named preferences;
            // commit writes them before any message is shown.
            SharedPreferences.Editor editor = activity.getSharedPreferences("com.galnoto.astrologytools.clickastro", Context.MODE_PRIVATE).edit();
            editor.putString("subscriptionAlert", "scme_prem");
            editor.putString("subscriptionDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().getTime()));
            editor.commit();
            // fresh decides whether the user is told anything; when it is false, both outcomes are
            // silent.
            if (fresh) {
                MessageHelper.show(activity, "Thanks for the payment.\nPlease restart the app for activating premium subscription.");
            }
        } else if (fresh) {
            MessageHelper.show(activity, "Unable to reach the server. Check your internet.");
        }
    }
}
