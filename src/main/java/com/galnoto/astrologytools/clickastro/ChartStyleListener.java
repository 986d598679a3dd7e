package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.AdapterView;

// The chart style is read from its spinner when the form is submitted
final class ChartStyleListener implements AdapterView.OnItemSelectedListener {
    final FreeHoroscopeActivity activity;

    ChartStyleListener(FreeHoroscopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
