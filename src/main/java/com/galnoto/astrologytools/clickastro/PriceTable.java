/*
 * Sells the full horoscope report and a premium subscription through in-app billing from a dialog.
 * show() creates an IabHelper and starts setup; onIabSetupFinished loads the price texts from the
 * server and then queries the inventory; onQueryInventoryFinished labels both buttons and consumes
 * an earlier full-report purchase that matches this device. A click checks the email, then
 * launches the purchase flow with the payload getPayload builds. Each failure during setup shows
 * an alert and dismisses the dialog.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.avision.components.IabHelper;
import com.avision.components.IabResult;
import com.avision.components.Inventory;
import com.avision.components.MessageHelper;
import com.avision.components.OnConsumeFinishedListener;
import com.avision.components.OnIabPurchaseFinishedListener;
import com.avision.components.OnIabSetupFinishedListener;
import com.avision.components.Purchase;
import com.avision.components.QueryInventoryFinishedListener;
import com.clickastro.tamil.astrology.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The purchase dialog of the full horoscope report (and of the premium subscription it offers too)
public final class PriceTable extends Dialog implements OnIabSetupFinishedListener, QueryInventoryFinishedListener, View.OnClickListener {

    IabHelper iabHelper;
    Activity activity;
    Button buyButton;
    Button premiumButton;
    EditText emailInput;
    View progressBar;
    /**
     * Set per click before the purchase starts and read by getPayload, so the payload names the
     * item being bought.
     */
    String payloadPrefix = "scme_fh";
    /**
     * Static, so they outlive the dialog: the prices keep "Unknown" until loadButtonTexts
     * succeeds, and email holds the last address onClick accepted.
     */
    static public String email = "";
    static public String horoscopePriceInr = "Unknown";
    static public String horoscopePriceUsd = "Unknown";
    static public String subscriptionPriceInr = "Unknown";
    static public String subscriptionPriceUsd = "Unknown";

    OnIabPurchaseFinishedListener purchaseListener = new HoroscopePurchaseListener(this);
    OnConsumeFinishedListener consumeListener = new HoroscopeNoopConsumeListener(this);
    OnConsumeFinishedListener restoreConsumeListener = new HoroscopeConsumeListener(this);

    public PriceTable(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    // Appends the purchase, stamped with the purchase time, to the stored payment history
    static void savePurchase(Context context, String jsonText) throws JSONException {
        // The time stamp goes into the purchase object, which is stored as a string element inside
        // the array, so readers must parse each entry again.
        JSONObject jobj = new JSONObject(jsonText);
        jobj.put("purchaseTime", AppUtils.currentTimestamp());
        SharedPreferences prefs = context.getSharedPreferences("AppSettings", 0);
        // A missing history starts as an empty array.
        JSONArray jarr = new JSONArray(prefs.getString("payHistory", "[]"));
        jarr.put(jobj.toString());
        prefs.edit().putString("payHistory", jarr.toString()).commit();
    }

    static void savePurchase(PriceTable dialog, String jsonText) throws JSONException {
        savePurchase(dialog.activity, jsonText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.dlg_earn_credit);
        ((TextView) findViewById(R.id.dlg_title)).setText("Buy Full Horoscope");
        ((TextView) findViewById(R.id.detailed_caption)).setText("The full report is sent to your email id.");
        buyButton = (Button) findViewById(R.id.btn_buy_credit);
        // Both buttons read Connecting.. and have no click listener until the inventory query
        // labels them.
        buyButton.setText("Connecting..");
        premiumButton = (Button) findViewById(R.id.btn_buy_premium);
        premiumButton.setText("Connecting..");
        emailInput = (EditText) findViewById(R.id.txt_email_id);
        progressBar = findViewById(R.id.progress_bar);
    }

    @Override
    public void show() {
        super.show();
        try {
            iabHelper = new IabHelper(activity, DeviceInfo.getLicenseKey());
            iabHelper.setLogTag("AV-IAB");
            // Setup is asynchronous and reports to onIabSetupFinished; an exception while building
            // or starting the helper shows an alert and closes the dialog.
            iabHelper.startSetup(this);
        } catch (Exception e) {
            showError("Something went wrong!" + e.getMessage());
            dismiss();
        }
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        if (result.isFailure()) {
            showError("Problem setting up in-app billing: " + result);
            dismiss();
        } else if (!loadButtonTexts()) {
            showError("Unable to connect to server.");
            dismiss();
        } else {
            iabHelper.queryInventoryAsync(this);
        }
    }

    boolean loadButtonTexts() {
        String query = "rt=" + AppUtils.encodeRequestType("GP-BTN-TEXTS") + "&device_id=" + DeviceInfo.deviceId;
        String response = HttpClient.get(SCMainActivity.getServerUrl() + SCMainActivity.getServerQuery() + query, activity);
        try {
            // All four keys are required; a missing key or a null or non-JSON response is caught
            // and reported as false, though fields read before the failing key keep their new
            // values.
            JSONObject json = new JSONObject(response);
            horoscopePriceInr = json.getString("buy_horoscope_inr");
            horoscopePriceUsd = json.getString("buy_horoscope_usd");
            subscriptionPriceInr = json.getString("buy_premium_sub_inr");
            subscriptionPriceUsd = json.getString("buy_premium_sub_usd");
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        try {
            if (result.isFailure()) {
                showError("Failed to query inventory: " + result);
                dismiss();
                return;
            }
            List<String> skus = new ArrayList<String>();
            skus.add("scmelite.item.fh");
            skus.add("scmelite.item.premium4");
            Inventory details = iabHelper.queryInventory(true, skus);
            // The store's price string picks the server text: a price containing INR shows the
            // rupee text, any other the dollar one.
            boolean inr = details.getSkuDetails("scmelite.item.fh").getPrice().contains("INR");
            buyButton.setText("Full Report " + (inr ? horoscopePriceInr : horoscopePriceUsd));
            buyButton.setOnClickListener(this);
            inr = details.getSkuDetails("scmelite.item.premium4").getPrice().contains("INR");
            premiumButton.setText("Premium Subscription " + (inr ? subscriptionPriceInr : subscriptionPriceUsd));
            premiumButton.setOnClickListener(this);
            Purchase owned = inventory.getPurchase("scmelite.item.fh");
            // An earlier full-report purchase still owned is consumed only when its payload
            // carries this device's encoded id.
            if (owned != null && verifyPurchase(owned)) {
                iabHelper.consumeAsync(owned, restoreConsumeListener);
            }
        } catch (Exception e) {
            showError("Unable to initiate purchase request");
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The email check runs first; a rejected address leaves the buttons and spinner untouched.
        if (!FullMatchPurchaseDialog.isValidEmail(emailInput.getText().toString())) {
            MessageHelper.show(activity, "Please provide a valid email!");
            return;
        }
        email = emailInput.getText().toString().trim();
        ((Button) v).setText("Please wait..");
        progressBar.setVisibility(View.VISIBLE);
        // Any clicked view other than premiumButton counts as the full report.
        boolean premium = v == premiumButton;
        AvActivity.logEvent(premium ? "Buy_PremiumSub_Button" : "Buy_Full_Horoscope_Button", activity);
        // Set before launchPurchaseFlow so getPayload includes the right prefix.
        payloadPrefix = premium ? "scme_prem" : "scme_fh";
        iabHelper.launchPurchaseFlow(activity, premium ? "scmelite.item.premium4" : "scmelite.item.fh",
                purchaseListener, getPayload());
    }

    String getPayload() {
        // Joins prefix, encoded device id, payment id and email with hyphens, e.g. scme_fh, then
        // the encoded id, and so on; verifyPurchase reads the second field.
        return payloadPrefix + "-" + AppUtils.encodeRequestType(DeviceInfo.deviceId) + "-" + FreeHoroscopeActivity.paymentId + "-" + email;
    }

    boolean verifyPurchase(Purchase purchase) {
        // Compares only the second hyphen-separated field, so a purchase made on this device with
        // another email or payment id still matches.
        return getPayload().split("-")[1].equals(purchase.getDeveloperPayload().split("-")[1]);
    }

    void showError(String message) {
        // Hides the spinner first so a failed attempt does not leave it running.
        progressBar.setVisibility(View.INVISIBLE);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(activity.getResources().getText(R.string.app_title));
        alertDialog.setMessage(message);
        // A null listener means OK only closes the alert.
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", (DialogInterface.OnClickListener) null);
        alertDialog.show();
    }
}
