/*
 * Runs when the place lookup finishes. On success it writes the first place's latitude and
 * longitude into the fragment's requestJson as GLatitude and GLongitude. On failure the request
 * stays unchanged.
 */
package com.galnoto.astrologytools.clickastro;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;

// Adds the coordinates of the girl's birthplace to the matching request.
final class GirlPlaceResultCallback implements ResultCallback<PlaceBuffer> {
	final CompatibilityFragment fragment;

	GirlPlaceResultCallback(CompatibilityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(PlaceBuffer places) {
		if (places.getStatus().isSuccess()) {
			LatLng latLng = places.get(0).getLatLng();
			try {
				fragment.requestJson.put("GLatitude", latLng.latitude);
				fragment.requestJson.put("GLongitude", latLng.longitude);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The buffer is released on both paths, after the coordinates have been copied out of it.
		places.release();
	}
}
