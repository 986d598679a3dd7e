package com.galnoto.astrologytools.clickastro;

/** Loads the startup state on the UI thread once the splash has shown. */
final class StartupStateRunnable implements Runnable {
    private final SCMainActivity activity;

    StartupStateRunnable(SCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadStartupState();
    }
}
