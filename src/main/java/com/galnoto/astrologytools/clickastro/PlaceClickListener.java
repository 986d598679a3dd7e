/*
 * Click handler that opens the full-screen place autocomplete for the free horoscope screen,
 * filtered by that activity's autocompleteFilter; the picked place returns to the activity's
 * onActivityResult under its placePickerRequestCode.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.view.View;

final class PlaceClickListener implements View.OnClickListener {
    final FreeHoroscopeActivity activity;

    PlaceClickListener(FreeHoroscopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If Play services is missing or needs repair, both exceptions are swallowed and the tap
        // does nothing.
        try {
            Intent intent = new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder(com.google.android.gms.location.places.ui.PlaceAutocomplete.MODE_FULLSCREEN)
                    .setFilter(activity.autocompleteFilter).build(activity);
            activity.startActivityForResult(intent, activity.placePickerRequestCode);
        } catch (com.google.android.gms.common.GooglePlayServicesRepairableException ex) {
            // place search not available; ignored
        } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException ex) {
            // place search not available; ignored
        }
    }
}
