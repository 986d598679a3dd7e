/*
 * Click handler that starts the search activity's searchProcess; the clicked view itself is
 * ignored.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {

    final PlaceSearchActivity activity;

    SearchClickListener(PlaceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.searchProcess();
    }
}
