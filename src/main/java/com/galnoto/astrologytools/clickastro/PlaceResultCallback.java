/*
 * Handles the details query for a picked default place: on success with at least one place, a
 * TimeZoneTask is started for the first one with the application context; a failed or empty result
 * is only logged.
 */
package com.galnoto.astrologytools.clickastro;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;

/** The picked default place's details: its time zone is looked up into AppSettings. */
final class PlaceResultCallback implements ResultCallback<PlaceBuffer> {
    private final SCMainActivity activity;

    PlaceResultCallback(SCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PlaceBuffer places) {
        if (places.getStatus().isSuccess() && places.getCount() > 0) {
            new TimeZoneTask(places.get(0), activity.getApplicationContext()).execute();
        } else {
            Log.e("scme", "Place query did not complete: " + places.getStatus());
        }
        places.release();
    }
}
