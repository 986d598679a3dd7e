/*
 * Reads the payHistory list from the AppSettings preferences and lists each purchase as its
 * product id over its formatted time. A tap on one of two known products starts a background
 * resubmit task for that entry. The parsed array is kept as a field, so a tapped row's position
 * indexes the same stored entry. showMessage lets those tasks post a long toast from their own
 * threads.
 */
package com.galnoto.astrologytools.clickastro;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.clickastro.tamil.astrology.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The "Buying List": the stored purchases; tapping a subscription sends it to the server again
public class BuyingHistory extends AvActivity implements AdapterView.OnItemClickListener {

    private JSONArray purchases;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buying_history);
        List<String> rows = new ArrayList<String>();
        try {
            // A missing preference falls back to "[]", which gives an empty list.
            purchases = new JSONArray(getSharedPreferences("AppSettings", 0).getString("payHistory", "[]"));
            for (int i = 0; i < purchases.length(); i++) {
                JSONObject purchase = getPurchase(i);
                rows.add(purchase.optString("productId") + "\n" + formatDate(purchase.optString("purchaseTime")));
            }
        } catch (JSONException e) {
            // On a parse error the array is reset to empty, while any rows already built are still
            // listed.
            purchases = new JSONArray();
        }
        ListView list = (ListView) findViewById(R.id.buying_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            String sku = getPurchase(position).optString("productId");
            // Any other product id is listed, but tapping it does nothing.
            if (sku.equals("scmelite.item.subscribe")) {
                // Each resubmit runs on its own new thread and gets the position, so it can reread
                // the purchase through getPurchase.
                new Thread(new ResubmitTask(this, position)).start();
            } else if (sku.equals("scmelite.item.premium4")) {
                new Thread(new PremiumResubmitTask(this, position)).start();
            }
        } catch (JSONException e) {
        }
    }

    // payHistory holds each purchase as a JSON text
    JSONObject getPurchase(int position) throws JSONException {
        return new JSONObject(purchases.getString(position));
    }

    // The stored purchase time, in milliseconds, as the server's date text
    static String formatDate(String purchaseTime) {
        // For example, "1000" is one second after the epoch, shown in the device's default time
        // zone. A non-numeric or empty purchaseTime throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(Long.parseLong(purchaseTime)));
    }

    void showMessage(final String message) {
        // Can be called from the resubmit threads, because the toast itself is posted to the UI
        // thread.
        runOnUiThread(new LongToastRunnable(this, message));
    }
}
