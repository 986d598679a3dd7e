/*
 * Click handler for the main screen that opens the full-screen place autocomplete, filtered by the
 * main activity's placeFilter; the picked place returns to that activity's onActivityResult under
 * placeRequestCode.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;

/** Opens the place search for the default place. */
final class PlacePickerClickListener implements View.OnClickListener {
    private final SCMainActivity activity;

    PlacePickerClickListener(SCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If Play services is missing or needs repair, both exceptions are swallowed and the click
        // does nothing.
        try {
            activity.startActivityForResult(new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                    .setFilter(activity.placeFilter).build(activity), activity.placeRequestCode);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            // place search not available; ignored
        }
    }
}
