/*
 * Lets the user edit the stored app settings. onCreate loads each value from the "AppSettings"
 * preferences and selects the matching spinner row. The save button writes the chosen rows back,
 * copies them into static AppUtils fields, rebuilds the ephemeris data from the ayanamsa,
 * refreshes SCMainActivity.appHelper and closes the screen. Most values are stored as strings
 * holding a row index; the language is stored as its code, Form as row + 1, SunRise as an int and
 * Gulikan as "Yes" or "No".
 */
package com.galnoto.astrologytools.clickastro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.clickastro.tamil.astrology.R;

import java.util.Arrays;

import av.calc.EphemerisData;

/**
 * The settings screen (grid "Settings" and the options menu): edits the "AppSettings" values that
 * startMainFlow seeds and copies them into AppUtils, where the next screen reads them.
 */
public class SettingsActivity extends AvActivity implements View.OnClickListener {

    SharedPreferences appSettings;
    /**
     * This array has to line up row for row with R.array.languages. The index of the stored code
     * selects the spinner row, and the selected row picks the code to save.
     */
    String[] languageCodes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        appSettings = getSharedPreferences("AppSettings", 0);
        languageCodes = getResources().getStringArray(R.array.language_codes);

        // A stored code missing from the list gives indexOf -1, so bind leaves the spinner on its
        // first row.
        bind(R.id.spnLanguage, R.array.languages, Arrays.asList(languageCodes).indexOf(appSettings.getString("Language", "ENG")));
        bind(R.id.spnChart, R.array.chart_style, number(appSettings.getString("Chart", "3")));
        bind(R.id.spnChartSize, R.array.chart_size, number(appSettings.getString("ChartSize", "0")));
        // Form is stored one-based: a stored "4" selects row 3, and onClick adds the 1 back.
        bind(R.id.spnForm, R.array.start_screen, number(appSettings.getString("Form", "4")) - 1);
        bind(R.id.spnDasaSystem, R.array.dasa_system, number(appSettings.getString("DasaSystem", "0")));
        bind(R.id.spnAyanamsa, R.array.ayanamsa, number(appSettings.getString("Ayanamsa", "0")));
        bind(R.id.spnBhavaType, R.array.bhava_type, number(appSettings.getString("BhavaType", "0")));
        bind(R.id.spnAstroDayBy, R.array.astro_day_by, number(appSettings.getString("AstroDayBy", "1")));
        bind(R.id.spnSunRise, R.array.sun_rise, appSettings.getInt("SunRise", 1));
        ((CheckBox) findViewById(R.id.chkGulikan)).setChecked(appSettings.getString("Gulikan", "Yes").equals("Yes"));
        ((TextView) findViewById(R.id.txtPlace)).setText("Default place: " + appSettings.getString("Place", ""));
        findViewById(R.id.btnSaveSettings).setOnClickListener(this);
    }

    /**
     * Trims and parses a stored numeric string; a value that is not a number throws
     * NumberFormatException.
     */
    private static int number(String value) {
        return Integer.parseInt(value.trim());
    }

    /**
     * Fills a spinner from a string-array resource. It selects the given row only when that row
     * lies in the adapter's range, so -1 or an index past the end leaves the first row selected.
     */
    private void bind(int spinnerId, int arrayId, int selected) {
        Spinner spinner = (Spinner) findViewById(spinnerId);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, arrayId, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        if (selected >= 0 && selected < adapter.getCount()) {
            spinner.setSelection(selected);
        }
    }

    private int selected(int spinnerId) {
        return ((Spinner) findViewById(spinnerId)).getSelectedItemPosition();
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor editor = appSettings.edit();
        // Each save mirrors the loading in onCreate: the row index is written, translated back
        // into a language code, or into the one-based Form value where onCreate translated it.
        editor.putString("Language", languageCodes[selected(R.id.spnLanguage)]);
        editor.putString("Chart", String.valueOf(selected(R.id.spnChart)));
        editor.putString("ChartSize", String.valueOf(selected(R.id.spnChartSize)));
        editor.putString("Form", String.valueOf(selected(R.id.spnForm) + 1));
        editor.putString("DasaSystem", String.valueOf(selected(R.id.spnDasaSystem)));
        editor.putString("Ayanamsa", String.valueOf(selected(R.id.spnAyanamsa)));
        editor.putString("BhavaType", String.valueOf(selected(R.id.spnBhavaType)));
        editor.putString("AstroDayBy", String.valueOf(selected(R.id.spnAstroDayBy)));
        editor.putInt("SunRise", selected(R.id.spnSunRise));
        editor.putString("Gulikan", ((CheckBox) findViewById(R.id.chkGulikan)).isChecked() ? "Yes" : "No");
        // commit returns only after the write, so the values read back below are the ones just
        // stored.
        editor.commit();

        AppUtils.setLanguage(appSettings.getString("Language", "ENG"));
        AppUtils.chart = appSettings.getString("Chart", "3");
        AppUtils.chartSize = appSettings.getString("ChartSize", "");
        AppUtils.form = appSettings.getString("Form", "");
        AppUtils.dasaSystem = appSettings.getString("DasaSystem", "");
        AppUtils.ayanamsa = appSettings.getString("Ayanamsa", "");
        // The ephemeris data is rebuilt on every save so that a new ayanamsa index takes effect,
        // keeping the base year and precession already held in AppUtils.
        AppUtils.ephemerisData = new EphemerisData(number(AppUtils.ayanamsa), AppUtils.ayanamsaBYear, AppUtils.ayanamsaPrec);
        AppUtils.bhavaType = appSettings.getString("BhavaType", "");
        AppUtils.astroDayBy = appSettings.getString("AstroDayBy", "");
        AppUtils.sunRise = appSettings.getInt("SunRise", 0);
        AppUtils.gulikan = appSettings.getString("Gulikan", "");
        SCMainActivity.appHelper.refresh();
        finish();
    }
}
