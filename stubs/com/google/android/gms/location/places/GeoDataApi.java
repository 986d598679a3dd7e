package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Places' GeoDataApi: look-up by id and autocomplete over the stand-in's
 * PlaceList, answered on this machine. Bounds only bias the real service; here they are unused.
 */
public final class GeoDataApi {
    GeoDataApi() {
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        List<Place> found = new ArrayList<Place>();
        for (String id : placeIds) {
            Place place = PlaceList.byId(id);
            if (place != null) {
                found.add(place);
            }
        }
        Status status = found.isEmpty() ? new Status(9011, "No place for the given id") : new Status(0, "OK");
        return new PendingResult<PlaceBuffer>(new PlaceBuffer(status, found));
    }

    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client,
            String query, LatLngBounds bounds, AutocompleteFilter filter) {
        return new PendingResult<AutocompletePredictionBuffer>(
                new AutocompletePredictionBuffer(new Status(0, "OK"), PlaceList.search(query)));
    }
}
