/*
 * Keeps the girl's correction spinner position in fragment.girlCorrection, with the first item
 * stored as 0.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.AdapterView;

final class GirlCorrectionSelectedListener implements AdapterView.OnItemSelectedListener {
	final CompatibilityFragment fragment;

	GirlCorrectionSelectedListener(CompatibilityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		fragment.girlCorrection = pos;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
