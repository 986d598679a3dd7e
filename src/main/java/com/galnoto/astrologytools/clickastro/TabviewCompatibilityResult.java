package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.clickastro.tamil.astrology.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The matching result: the points of each porutham and the total, as the server counted them
 * for the request, and the way to the full report's purchase.
 */
public class TabviewCompatibilityResult extends Activity {
    public boolean reportPurchased = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compatibility_result);
        String response = getIntent().getStringExtra("result");
        // The reference id of the match is the one the full report's purchase carries.
        FreeHoroscopeActivity.paymentId = response.substring(0, response.indexOf("#"));
        try {
            JSONObject result = new JSONObject(response.substring(response.indexOf("#") + 1));
            ((TextView) findViewById(R.id.match_names)).setText(result.getString("boy") + " & " + result.getString("girl"));
            LinearLayout list = (LinearLayout) findViewById(R.id.porutham_list);
            JSONArray poruthams = result.getJSONArray("poruthams");
            for (int i = 0; i < poruthams.length(); i++) {
                JSONObject porutham = poruthams.getJSONObject(i);
                TextView row = new TextView(this);
                row.setText(porutham.getString("name") + ": " + porutham.getString("points") + " / " + porutham.getString("max"));
                list.addView(row);
            }
            ((TextView) findViewById(R.id.match_total)).setText("Total: " + result.getString("total") + " / " + result.getString("max"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void BuyFullReport(View view) {
        new FullMatchPurchaseDialog(this).show();
    }

    // The payload is "<prefix>-<device>-<referenceId>-<email>" (FullMatchPurchaseDialog.getPayload).
    public String getReferenceId(String payload) {
        return payload.split("-")[2];
    }
}
