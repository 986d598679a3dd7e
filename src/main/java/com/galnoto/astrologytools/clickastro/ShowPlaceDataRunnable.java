package com.galnoto.astrologytools.clickastro;

/** Fills the birth-data screen's zone and coordinate fields once the place's time zone is known. */
final class ShowPlaceDataRunnable implements Runnable {
    private final PersonalDataActivity activity;

    ShowPlaceDataRunnable(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showPlaceData();
    }
}
