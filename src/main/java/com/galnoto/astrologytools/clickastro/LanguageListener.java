/*
 * Keeps the chosen report language both as a position on FreeHoroscopeActivity and as its shown
 * name in the static HoroscopeView.languageName; when nothing is selected, neither changes.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.AdapterView;

final class LanguageListener implements AdapterView.OnItemSelectedListener {
    final FreeHoroscopeActivity activity;

    LanguageListener(FreeHoroscopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.languageIndex = position;
        HoroscopeView.languageName = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
