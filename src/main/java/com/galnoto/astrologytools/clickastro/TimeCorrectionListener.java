/*
 * Stores the spinner position chosen for time correction in the horoscope activity's
 * timeCorrectionIndex. Clearing the selection leaves the last stored index as it was.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.AdapterView;

final class TimeCorrectionListener implements AdapterView.OnItemSelectedListener {
    final FreeHoroscopeActivity activity;

    TimeCorrectionListener(FreeHoroscopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.timeCorrectionIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
