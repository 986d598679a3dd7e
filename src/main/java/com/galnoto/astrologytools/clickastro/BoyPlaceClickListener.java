/*
 * On a click, opens the full-screen place autocomplete search, limited by the fragment's
 * placeFilter, and sends the pick back under boyPlaceRequestCode. If Play services are missing or
 * need repair, nothing happens.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.view.View;

final class BoyPlaceClickListener implements View.OnClickListener
{
	final CompatibilityFragment fragment;
	BoyPlaceClickListener(CompatibilityFragment fragment)
	{
		this.fragment=fragment;
	}

		@Override
		public void onClick(View v) {
			Intent intent;
			try {
				intent = new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder(com.google.android.gms.location.places.ui.PlaceAutocomplete.MODE_FULLSCREEN).setFilter(fragment.placeFilter)
				.build(fragment.getActivity());
				// The intent is started from the fragment, not its activity, so the result comes
				// back to the fragment's onActivityResult with this request code.
				fragment.startActivityForResult(intent, fragment.boyPlaceRequestCode);
			} catch (com.google.android.gms.common.GooglePlayServicesRepairableException ex) {
				// place search not available; ignored
			} catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException ex) {
				// place search not available; ignored
			}
		}
	}
