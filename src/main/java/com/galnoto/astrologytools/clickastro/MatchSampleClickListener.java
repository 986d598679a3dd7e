package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.view.View;

/** Opens the marriage matching sample report for the chosen region (the porutham type). */
final class MatchSampleClickListener implements View.OnClickListener {
	final CompatibilityFragment fragment;

	MatchSampleClickListener(CompatibilityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), WebViewMrgSample.class)
				.putExtra("region", String.valueOf(fragment.regionSpinner.getSelectedItemPosition() + 1)));
	}
}
