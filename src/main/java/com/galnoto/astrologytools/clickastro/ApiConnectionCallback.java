/*
 * Handles the result of a place lookup. On success it keeps the first place's name in
 * AppSettings.selectedPlace and starts TimeZoneTask with that place and the application context.
 * On failure it only logs the status.
 */
package com.galnoto.astrologytools.clickastro;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;

// Takes the picked place's details: its name now, its coordinates and time zone through TimeZoneTask
final class ApiConnectionCallback implements ResultCallback<PlaceBuffer> {
    final FreeHoroscopeActivity activity;

    ApiConnectionCallback(FreeHoroscopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PlaceBuffer places) {
        if (!places.getStatus().isSuccess()) {
            Log.e("ttt", "Place query did not complete. Error: " + places.getStatus().toString());
        } else {
            // Only the first entry of the buffer is used.
            Place place = places.get(0);
            AppSettings.selectedPlace = place.getName().toString();
            new TimeZoneTask(place, activity.getApplicationContext()).execute();
        }
        // Released on both paths, after the name has been read from the place.
        places.release();
    }
}
