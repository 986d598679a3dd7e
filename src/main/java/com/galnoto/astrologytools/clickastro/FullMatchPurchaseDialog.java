/*
 * Dialog that sells the full-match compatibility report through in-app billing. show creates a
 * billing helper and starts setup; then the inventory listener prices the buy button, the button
 * listener launches the purchase, the purchase listener records it and requests the report, and
 * the consume listeners finish the item. The inventory, purchase and consume listeners receive
 * this dialog and read its package-private fields directly. The payload from getPayload is what
 * verifyPurchase later compares with the store's copy.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.avision.components.IabHelper;
import com.avision.components.OnConsumeFinishedListener;
import com.avision.components.OnIabPurchaseFinishedListener;
import com.avision.components.Purchase;
import com.avision.components.QueryInventoryFinishedListener;
import com.clickastro.tamil.astrology.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  final class FullMatchPurchaseDialog extends Dialog {

    /**
     * Listeners skip their work while this is null.
     */
    IabHelper iabHelper;
    Button buyButton;
    private Button premiumButton;
    private String userEmail = "";
    boolean isBuying=false;
    boolean hasFullMatch = false;
    /**
     * The price texts are static, so values loaded by one dialog are seen by every later one until
     * they are loaded again.
     */
    static public String fullMatchPriceInr = "Unknown";
    static public String subscriptionPriceInr = "Unknown";
    static public String fullMatchPriceUsd = "Unknown";
    static public String subscriptionPriceUsd = "Unknown";
    /**
     * Must hold a format specifier for the price; while it is empty, the formatted button text is
     * empty too.
     */
    String buyButtonFormat = "";
    EditText emailInput;
    View progressBar;
    /**
     * Set by every isValidEmail call, valid or not, and read by getPayload and by the report
     * requests.
     */
    static public String email = "";
    Activity activity;

    // Registers the given email for the report on the server
    static void updateEmail(FullMatchPurchaseDialog dialog, String emailId, String reportId) {
        String turl = SCMainActivity.getServerUrl() + "getPoruthamReport.php?rt=" + AppUtils.encodeRequestType("UPD-EMAIL") + "&em=" + emailId + "&id=" + reportId;
        Log.e("turl", turl);
        EmailUpdateTask downTask = new EmailUpdateTask(dialog, turl);

        downTask.execute();
    }

    // Appends the purchase, stamped with the purchase time, to the stored payment history
    static void savePurchase(FullMatchPurchaseDialog dialog, String jsonText) throws JSONException {
        JSONObject jobj = new JSONObject(jsonText);
        jobj.put("purchaseTime", AppUtils.currentTimestamp());
        jsonText = jobj.toString();

        SharedPreferences mPrefs = dialog.activity.getSharedPreferences("AppSettings", 0);
        SharedPreferences.Editor mEdit = mPrefs.edit();
        JSONArray jarr = new JSONArray(mPrefs.getString("payHistory", "[]"));
        // Each entry is added as a JSON string, not an object, so readers must parse each element
        // again. A malformed purchase JSON or a malformed stored history throws JSONException to
        // the caller.
        jarr.put(jsonText);
        mEdit.putString("payHistory", jarr.toString());
        mEdit.commit();
    }

    public FullMatchPurchaseDialog(Activity activity2) {
        super(activity2);
        activity = activity2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);

        setContentView(R.layout.dlg_earn_credit);
        TextView title = (TextView) findViewById(R.id.dlg_title);
        title.setText("Buy Compatibility Report");

        buyButton = (Button) findViewById(R.id.btn_buy_credit);
        buyButton.setText("Connecting..");

        premiumButton = (Button) findViewById(R.id.btn_buy_premium);
        premiumButton.setVisibility(View.GONE);

        TextView detailCapTV = (TextView)findViewById(R.id.detailed_caption);
        detailCapTV.setText("");

        emailInput = (EditText)findViewById(R.id.txt_email_id);
        progressBar = findViewById(R.id.progress_bar);
    }

    @Override
    public void show() {
        super.show();

        try {
            iabHelper = new IabHelper(activity, DeviceInfo.getLicenseKey());
            iabHelper.setLogTag("AV-IAB");
            iabHelper.startSetup(new FullMatchSetupListener(this));
        } catch (Exception e) {
            showError("Something went wrong!" + e.getMessage());
            dismiss();
        }
    }

    /**
     * Fetches button texts and prices from the server and returns true only if all five keys are
     * read. The fields are set one at a time, so a missing later key leaves earlier ones already
     * changed; for example, without buy_porutham_usd, the format and INR price are updated but the
     * rest keep their old values.
     */
    boolean loadButtonTexts() {
        String serverUrl = SCMainActivity.getServerUrl();
        String query = "rt=" + AppUtils.encodeRequestType("GP-BTN-TEXTS")+"&device_id="+DeviceInfo.deviceId;
        String response = HttpClient.get(serverUrl + SCMainActivity.getServerQuery() + query, activity);
        try {
            JSONObject json = new JSONObject(response);
            buyButtonFormat = json.getString("buy_poruthamrep");
            fullMatchPriceInr = json.getString("buy_porutham_inr");
            fullMatchPriceUsd = json.getString("buy_porutham_usd");
            subscriptionPriceInr = json.getString("buy_premium_sub_inr");
            subscriptionPriceUsd = json.getString("buy_premium_sub_usd");
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    void showError(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(activity.getResources().getText(R.string.app_title));
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new ErrorDialogOkListener(this));
        alertDialog.show();
    }

    /**
     * Field initializers run before the constructor body, so these listeners receive this dialog
     * while activity is still null; they only store the reference.
     */
    QueryInventoryFinishedListener inventoryListener = new FullMatchInventoryListener(this);
    @Override
    public void onBackPressed() {
        FullMatchPurchaseDialog.this.dismiss();
    }

    OnIabPurchaseFinishedListener purchaseListener = new FullMatchPurchaseListener(this);

    OnConsumeFinishedListener consumeListener = new FullMatchNoopConsumeListener(this);

    public void setUserEmail(String email) {
        userEmail = email;
    }

    public String getPayload() {
        return userEmail + "-" + AppUtils.encodeRequestType(DeviceInfo.deviceId) + "-" + FreeHoroscopeActivity.paymentId+"-"+email;
    }

    public static boolean isValidEmail(String email1) {
        email = email1;
        if(email1.trim().equals(""))
            return false;
        String pattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern patt = Pattern.compile(pattern);
        Matcher matcher = patt.matcher(email1);
        return matcher.matches();
    }

    /**
     * Only the second field, the encoded device id, is compared, so payloads that differ only in
     * prefix, payment id or email still match. A store payload without a hyphen makes split2[1]
     * throw ArrayIndexOutOfBoundsException.
     */
    boolean verifyPurchase(Purchase purchase) {
        String payload1 = getPayload(); // From payload
        String payload2 = purchase.getDeveloperPayload();  // From purchase
        String[] split1 = payload1.split("-");
        String[] split2 = payload2.split("-");
        return split1[1].equals(split2[1]);
    }

    OnConsumeFinishedListener restoreConsumeListener = new FullMatchConsumeListener(this);
}
