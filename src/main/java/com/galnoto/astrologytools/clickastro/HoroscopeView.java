package com.galnoto.astrologytools.clickastro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.avision.components.MessageHelper;
import com.clickastro.tamil.astrology.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

// Shows the report the server returned for the birth data; the full report is bought through PriceTable
public class HoroscopeView extends AvActivity implements View.OnClickListener {

    /**
     * True when the grid's free "Horoscope" opened the form, false for "Buy Report".
     */
    public static boolean freeMode = true;
    /**
     * The report language's name as the language spinners show it, for example "Tamil".
     */
    public static String languageName = "English";
    static String signature = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horoscope_view);
        SharedPreferences settings = getSharedPreferences("AppSettings", MODE_PRIVATE);
        ((TextView) findViewById(R.id.report_text)).setText(settings.getString("horoData", ""));
        Button buyButton = (Button) findViewById(R.id.btn_buy_full);
        buyButton.setOnClickListener(this);
        if (freeMode) {
            buyButton.setVisibility(View.GONE);
        } else {
            new PriceTable(this).show();
        }
        AvActivity.logEvent("HoroscopeView", this);
    }

    @Override
    public void onClick(View v) {
        new PriceTable(this).show();
    }

    // The payloads are "<prefix>-<device>-<order id>[-<email>]": the order id is the third part
    static String getOrderId(String payload) {
        String[] parts = payload.split("-");
        return parts.length > 2 ? parts[2] : "";
    }

    static void saveSignature(String signature) {
        HoroscopeView.signature = signature;
    }

    // Asks the server to process the paid full report; it is sent to the email given in PriceTable
    void processPurchase(String orderId, String purchaseJson, int attempt) {
        String encodedData = "";
        try {
            encodedData = URLEncoder.encode(purchaseJson, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String serverUrl = SCMainActivity.getServerUrl() + SCMainActivity.getReportPage() + "?t=PROCESS&oid=" + orderId
                + "&device_id=" + DeviceInfo.deviceId + "&em=" + PriceTable.email + "&purchaseData=" + encodedData;
        if (HttpClient.get(serverUrl, this).contains("SUCCESS")) {
            MessageHelper.show(this, "Thanks for the payment.\nYour full horoscope will be sent to your email id.\n\nOrder Id : " + orderId);
        } else {
            MessageHelper.show(this, "Unable to process the full report now. Please contact customer support.\n\nOrder Id : " + orderId);
        }
    }
}
