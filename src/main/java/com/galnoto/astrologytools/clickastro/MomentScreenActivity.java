package com.galnoto.astrologytools.clickastro;

import java.util.Calendar;

/**
 * A chart screen cast for the present moment at the default place. While it is in front, the
 * title bar's time (AppUtils.currentTime, the time of the chart shown) is that moment; leaving it
 * gives the current birth's time back.
 */
public abstract class MomentScreenActivity extends ChartScreenActivity {

    private Calendar moment;

    /** Fills content for the moment, a wall time at the default place. */
    protected abstract void show(Calendar moment);

    @Override
    protected void show() {
        moment = ChartHelper.placeTime();
        showMomentTime();
        show(moment);
    }

    private void showMomentTime() {
        AppUtils.currentTime.day = moment.get(Calendar.DAY_OF_MONTH);
        AppUtils.currentTime.month = moment.get(Calendar.MONTH) + 1;
        AppUtils.currentTime.year = moment.get(Calendar.YEAR);
        AppUtils.currentTime.hour = moment.get(Calendar.HOUR_OF_DAY);
        AppUtils.currentTime.minute = moment.get(Calendar.MINUTE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMomentTime();
        titleBar.setTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SCMainActivity.appHelper.refresh();
    }
}
