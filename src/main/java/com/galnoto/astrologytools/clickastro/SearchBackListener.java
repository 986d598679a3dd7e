/*
 * Click handler that calls the search activity's searchProcess, the same call SearchClickListener
 * makes.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;

final class SearchBackListener implements View.OnClickListener {

    final PlaceSearchActivity activity;

    SearchBackListener(PlaceSearchActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.searchProcess();
    }
}
