package com.galnoto.astrologytools.clickastro;

import android.view.View;

/** A click on a view tagged with a grid position opens that position as a grid tap does. */
final class MainClickListener implements View.OnClickListener {
    private final SCMainActivity activity;

    MainClickListener(SCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.checkAndStart((Integer) view.getTag());
    }
}
