/*
 * Marks in a static flag on CompatibilityFragment that an AdMob ad was opened, so the flag is
 * shared by every fragment instance.
 */
package com.galnoto.astrologytools.clickastro;

final class AdmobAdListener extends com.google.android.gms.ads.AdListener {
	final CompatibilityFragment fragment;

	AdmobAdListener(CompatibilityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAdOpened() {
		CompatibilityFragment.adShown = true;
	}
}
