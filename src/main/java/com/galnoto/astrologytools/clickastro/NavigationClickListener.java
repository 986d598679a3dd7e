package com.galnoto.astrologytools.clickastro;

import android.view.View;

/** The support form's toolbar arrow: the same as Back, which asks before leaving. */
final class NavigationClickListener implements View.OnClickListener {
    final GetSupportActivity activity;

    NavigationClickListener(GetSupportActivity getSupportActivity) {
        activity = getSupportActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
