/*
 * Click handler on the free horoscope screen that starts WebViewSamplereport, the page with the
 * sample horoscope report, through an explicit intent.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.view.View;

/** Opens the horoscope sample report. */
final class SampleReportClickListener implements View.OnClickListener {
    final FreeHoroscopeActivity activity;

    SampleReportClickListener(FreeHoroscopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, WebViewSamplereport.class));
    }
}
