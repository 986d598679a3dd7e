package com.galnoto.astrologytools.clickastro;

import android.view.View;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;

/**
 * Opens the place search; the chosen place comes back to onActivityResult under
 * placePickerRequestCode.
 */
final class PlaceButtonClickListener implements View.OnClickListener {
    final PersonalDataActivity activity;

    PlaceButtonClickListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            activity.startActivityForResult(new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                    .setFilter(activity.autocompleteFilter).build(activity), activity.placePickerRequestCode);
        } catch (GooglePlayServicesRepairableException e) {
            // place search not available; ignored
        } catch (GooglePlayServicesNotAvailableException e) {
            // place search not available; ignored
        }
    }
}
