/*
 * Runs the subscription purchase screen. show() creates a BillingHelper and starts setup.
 * BillingSetupListener then calls fetchPrices and queries inventory, InventoryListener labels the
 * buttons and installs the click listeners, and those listeners launch purchases with a payload
 * from buildPayload. The listeners read and write this dialog's package-private fields (billing,
 * buttons, price texts, subscribed, progressBar), which form the shared state of the flow. Errors
 * at any step go through showMessage, which offers Retry or No.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.clickastro.tamil.astrology.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SubscribeDialog extends Dialog {
    private String payloadPrefix = "";
    com.avision.components.BillingHelper billing;
    Button buyCreditButton;
    Button buyPremiumButton;
    public static String pendingMessage = "";
    AvActivity activity;
    /**
     * Set by InventoryListener when an owned purchase carries this device's id.
     */
    boolean subscribed = false;
    private EditText emailInput;
    com.avision.components.QueryInventoryListener inventoryListener;
    com.avision.components.PurchaseFinishedListener purchaseListener;
    com.avision.components.ConsumeFinishedListener payListener;
    View progressBar;
    String standardSubText = "";
    String premiumSubText = "";
    /**
     * Static price texts that read "Unknown" until a successful fetchPrices replaces them; every
     * dialog instance shares them.
     */
    public static String standardSubInr = "Unknown";
    public static String standardSubUsd = "Unknown";
    com.avision.components.ConsumeFinishedListener consumeListener;

    public SubscribeDialog(AvActivity activity) {
        super(activity);
        // The listeners are built here, so they exist before show() starts billing.
        inventoryListener = new InventoryListener(this);
        purchaseListener = new SubscriptionPurchaseListener(this);
        payListener = new PurchaseEventListener(this);
        consumeListener = new ConsumeListener(this);
        this.activity = activity;
    }

    // Stores the purchase, stamped with the current time, in the saved pay history
    final void savePayHistory(String purchaseJson) throws JSONException {
        JSONObject object = new JSONObject(purchaseJson);
        object.put("purchaseTime", AppUtils.currentTimestamp());
        String entry = object.toString();
        SharedPreferences sharedPreferences = activity.getSharedPreferences("AppSettings", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // History is a JSON array kept under "payHistory", starting from "[]" when none is saved.
        // Each entry is added as a string holding the JSON, not as a nested object.
        JSONArray history = new JSONArray(sharedPreferences.getString("payHistory", "[]"));
        history.put(entry);
        editor.putString("payHistory", history.toString());
        // commit writes synchronously, before this method returns.
        editor.commit();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog stays non-cancelable during setup; InventoryListener makes it cancelable only
        // after an inventory failure.
        setCancelable(false);
        setContentView(R.layout.dlg_earn_credit);
        buyCreditButton = (Button) findViewById(R.id.btn_buy_credit);
        buyCreditButton.setText("Connecting..");
        buyPremiumButton = (Button) findViewById(R.id.btn_buy_premium);
        buyPremiumButton.setText("Connecting..");
        emailInput = (EditText) findViewById(R.id.txt_email_id);
        emailInput.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.dlg_title)).setText("Choose your plan");
        ((TextView) findViewById(R.id.detailed_caption)).setText("");
        progressBar = findViewById(R.id.progress_bar);
    }

    @Override
    public final void show() {
        // super.show() runs onCreate on the first show, so the buttons and progressBar exist
        // before any billing callback touches them.
        super.show();

        try {
            billing = new com.avision.components.BillingHelper(activity, DeviceInfo.getLicenseKey());
            billing.setLogTag("AV-IAB");
            billing.startSetup(new BillingSetupListener(this));
        } catch (Exception e) {
            // Any error while creating the helper or starting its setup ends in a retry prompt.
            showMessage("Something went wrong! Unable to initiate payment. Do you want to retry?\n", true);
            dismiss();
        }
    }

    final boolean fetchPrices() {
        // Requests the button texts by encoded request type with the device id appended, and waits
        // for the response string on the calling thread.
        String rawResponse = HttpClient.get(SCMainActivity.getServerUrl() + SCMainActivity.getServerQuery() + "rt="
                + AppUtils.encodeRequestType("GP-BTN-TEXTS") + "&device_id=" + DeviceInfo.deviceId, activity);
        // Returns true only when all eight keys are read. A non-JSON or null response, or a
        // missing key, gives false, and values read before the failing key stay assigned.
        boolean proceed = false;

        try {
            JSONObject jsonObj = new JSONObject(rawResponse);
            standardSubText = jsonObj.getString("buy_standard_sub");
            premiumSubText = jsonObj.getString("buy_premium_sub");
            standardSubInr = jsonObj.getString("buy_standard_sub_inr");
            standardSubUsd = jsonObj.getString("buy_standard_sub_usd");
            PriceTable.horoscopePriceInr = jsonObj.getString("buy_horoscope_inr");
            PriceTable.horoscopePriceUsd = jsonObj.getString("buy_horoscope_usd");
            PriceTable.subscriptionPriceInr = jsonObj.getString("buy_premium_sub_inr");
            PriceTable.subscriptionPriceUsd = jsonObj.getString("buy_premium_sub_usd");
            proceed = true;
        } catch (Exception e) {
        }

        return proceed;
    }

    final void showMessage(String message, boolean retry) {
        progressBar.setVisibility(View.INVISIBLE);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setTitle(activity.getResources().getText(R.string.app_title));
        alertDialog.setMessage(message);
        alertDialog.setOnCancelListener(new CancelFinishListener(this));

        // Retry appears only when retry is true; No is always added, and cancelling goes to
        // CancelFinishListener.
        if (retry) {
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new PayRetryListener(this));
        }

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new SubscribePayFinishListener(this));
        alertDialog.show();
    }

    // Compares the device id part of this device's payload with the purchase's payload
    final boolean matchesPurchase(com.avision.components.Purchase purchase) {
        String purchasedDeviceId = purchase.getDeveloperPayload();
        String fullId = buildPayload();
        // Field 1 after splitting on "-" is the device id: "scme_sub-abc-1700000000000" yields
        // "abc", so the prefix and time are ignored. A payload without a dash throws
        // ArrayIndexOutOfBoundsException.
        String deviceId = fullId.split("-")[1];
        return deviceId.equals(purchasedDeviceId.split("-")[1]);
    }

    @Override
    public final void onBackPressed() {
        // Closes the dialog, then finishes the owning activity, which must be a SubscribePay or
        // the cast throws ClassCastException.
        dismiss();
        ((SubscribePay) activity).finish();
    }

    public final String buildPayload() {
        // The prefix from setPayloadPrefix must be set before this call, since it is read here;
        // the current time in milliseconds ends the string.
        return payloadPrefix + "-" + DeviceInfo.deviceId + "-" + System.currentTimeMillis();
    }

    public final void setPayloadPrefix(String prefix) {
        payloadPrefix = prefix;
    }
}
