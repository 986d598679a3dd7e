package com.galnoto.astrologytools.clickastro;

final class AdmobAdListener extends com.google.android.gms.ads.AdListener {
	final CompatibilityFragment fragment;

	AdmobAdListener(CompatibilityFragment c) {
		this.fragment = c;
	}

	@Override
	public void onAdOpened() {
		CompatibilityFragment.adShown = true;
	}
}
