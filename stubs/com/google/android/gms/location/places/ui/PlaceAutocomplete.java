package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceList;

/**
 * Stand-in for Google Places' PlaceAutocomplete: its intent opens the stand-in's picker screen,
 * PlaceAutocompleteActivity, which returns the chosen place's id.
 */
public final class PlaceAutocomplete {
    public static final int MODE_FULLSCREEN = 1;
    static final String EXTRA_PLACE_ID = "place_id";

    private PlaceAutocomplete() {
    }

    public static Place getPlace(Context context, Intent data) {
        return PlaceList.byId(data.getStringExtra(EXTRA_PLACE_ID));
    }

    public static Status getStatus(Context context, Intent data) {
        return data != null && data.hasExtra(EXTRA_PLACE_ID) ? new Status(0, "OK") : new Status(13, "No place was chosen");
    }

    public static final class IntentBuilder {
        public IntentBuilder(int mode) {
        }

        /**
         * Ignored here; the real picker restricts suggestions by it.
         */
        public IntentBuilder setFilter(AutocompleteFilter filter) {
            return this;
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            // Never throws here; the real builder throws when Play services is missing or
            // outdated.
            return new Intent(activity, PlaceAutocompleteActivity.class);
        }
    }
}
