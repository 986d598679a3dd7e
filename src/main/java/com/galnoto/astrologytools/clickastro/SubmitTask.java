/*
 * Builds the free horoscope request off the UI thread. The constructor reads the chosen chart
 * style from the form's spinner. doInBackground gathers name, gender, birth date and time, place
 * and time correction from AppUtils.birthData, and the coordinates and zone from AppSettings, into
 * one JSON string. onPostExecute passes that string to FreeHoroscopeActivity.requestHoroscope. A
 * JSON error yields null, which is passed on too.
 */
package com.galnoto.astrologytools.clickastro;

import android.os.AsyncTask;
import android.widget.Spinner;

import com.clickastro.tamil.astrology.R;

import org.json.JSONException;
import org.json.JSONObject;

// Builds the birth data of the free horoscope form from the record it was copied into, then sends it
final class SubmitTask extends AsyncTask<Void, Void, String> {
    final FreeHoroscopeActivity activity;
    private final int chartStyle;

    SubmitTask(FreeHoroscopeActivity activity, byte mode) {
        this.activity = activity;
        // The spinner position is read here because AsyncTask is built on the UI thread, and views
        // are not read from doInBackground.
        chartStyle = ((Spinner) activity.findViewById(R.id.chart_style)).getSelectedItemPosition();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            JSONObject birthData = new JSONObject();
            birthData.put("name", AppUtils.birthData.name);
            birthData.put("gender", AppUtils.birthData.gender);
            birthData.put("day", AppUtils.birthData.day);
            birthData.put("month", AppUtils.birthData.month);
            birthData.put("year", AppUtils.birthData.year);
            birthData.put("hour", AppUtils.birthData.hour);
            birthData.put("minute", AppUtils.birthData.minute);
            birthData.put("place", AppUtils.birthData.place);
            birthData.put("latitude", AppSettings.latitude);
            birthData.put("longitude", AppSettings.longitude);
            birthData.put("timezone", AppSettings.timeZone);
            birthData.put("timeCorrection", AppUtils.birthData.timeCorrection);
            birthData.put("chartStyle", chartStyle);
            return birthData.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String birthData) {
        FreeHoroscopeActivity.requestHoroscope(activity, birthData);
    }
}
