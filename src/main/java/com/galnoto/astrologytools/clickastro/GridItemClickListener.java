package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.AdapterView;

/** A tap on the home grid: counted, then checked and opened. */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
    private final SCMainActivity activity;

    GridItemClickListener(SCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceInfo.iconClicks[position]++;
        activity.checkAndStart(position);
    }
}
