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
        chartStyle = ((Spinner) activity.findViewById(R.id.chart_style)).getSelectedItemPosition();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            JSONObject birthData = new JSONObject();
            birthData.put("name", AppState.person.name);
            birthData.put("gender", AppState.person.gender);
            birthData.put("day", AppState.person.day);
            birthData.put("month", AppState.person.month);
            birthData.put("year", AppState.person.year);
            birthData.put("hour", AppState.person.hour);
            birthData.put("minute", AppState.person.minute);
            birthData.put("place", AppState.person.placeName);
            birthData.put("latitude", LanguagePack.latitude);
            birthData.put("longitude", LanguagePack.longitude);
            birthData.put("timezone", LanguagePack.timezone);
            birthData.put("timeCorrection", AppState.person.timeCorrection);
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
