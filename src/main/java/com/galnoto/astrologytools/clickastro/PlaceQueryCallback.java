/*
 * Handles a place-details result. On success it stores the first place's coordinates on the
 * activity. It then starts a TimeZoneTask for that place, which runs ShowPlaceDataRunnable on the
 * activity only if its zone lookup succeeds. On failure it logs the status and releases the buffer
 * without touching the activity.
 */
package com.galnoto.astrologytools.clickastro;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;

// Handles the result of a place details query.
final class PlaceQueryCallback implements ResultCallback {

    final PersonalDataActivity activity;

    PlaceQueryCallback(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result placeBuffer) {
        // The cast relies on the request being a place-details lookup, whose result is a
        // PlaceBuffer.
        PlaceBuffer places = (PlaceBuffer) placeBuffer;
        Place place = null;

        if (!places.getStatus().isSuccess()) {
            // Request did not complete successfully
            Log.e("ttt", "Place query did not complete. Error: " + places.getStatus().toString());
            places.release();
            return;
        } else {
            // Get the Place object from the buffer.
            place = places.get(0);
            // Coordinates are stored on the activity before the task starts, so they are set even
            // if the zone lookup later fails.
            activity.lastLatLng = place.getLatLng();
            System.out.println("Latitude is" + activity.lastLatLng.latitude);
            System.out.println("Longitude is" + activity.lastLatLng.longitude);
            TimeZoneTask task = new TimeZoneTask(place, activity.getApplicationContext());
            // whenDone is set before execute, because onPostExecute reads it on the main thread
            // once the background lookup ends.
            task.whenDone = new ShowPlaceDataRunnable(activity);
            task.execute();
            Log.i("ttt", "Place details received: " + place.getName());
            // Released last, after the name has been logged; the task read the coordinates in its
            // constructor, before this release.
            places.release();
        }

    }
}
