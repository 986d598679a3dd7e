/*
 * Copies each selected spinner position, counted from zero, into the fragment's boyCorrection
 * field; when the selection is cleared, the last stored value stays.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.AdapterView;

final class BoyCorrectionSelectedListener implements AdapterView.OnItemSelectedListener {
	final CompatibilityFragment fragment;

	BoyCorrectionSelectedListener(CompatibilityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		fragment.boyCorrection = pos;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
