package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.AdapterView;

// The chosen report language, whose first three letters go into the matching request.
final class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {
	final CompatibilityFragment fragment;

	LanguageSelectedListener(CompatibilityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		HoroscopeView.languageName = parent.getItemAtPosition(pos).toString();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
