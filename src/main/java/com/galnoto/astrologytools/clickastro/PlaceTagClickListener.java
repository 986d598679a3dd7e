/*
 * Click handler for buttons whose tag holds a place name: it turns the tag into text and asks the
 * search activity to load details for that place.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.Button;

final class PlaceTagClickListener implements View.OnClickListener {

    final PlaceSearchActivity activity;

    PlaceTagClickListener(PlaceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // The view must be a Button with a non-null tag, or the cast or the toString call throws.
        Button button = (Button) v;
        // get tag from button
        String placeName = button.getTag().toString();
        activity.startPlaceDetails(placeName);
    }
}
