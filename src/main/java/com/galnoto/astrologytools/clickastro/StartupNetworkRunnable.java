package com.galnoto.astrologytools.clickastro;

import java.util.Calendar;

/** At launch, off the UI thread: today's date from the server. */
final class StartupNetworkRunnable implements Runnable {
    private final SCMainActivity activity;

    StartupNetworkRunnable(SCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Calendar serverDate = activity.fetchServerDate();
        if (serverDate != null) {
            DeviceInfo.currentDate = (Calendar) serverDate.clone();
        }
    }
}
