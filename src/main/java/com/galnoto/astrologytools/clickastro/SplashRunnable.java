package com.galnoto.astrologytools.clickastro;

import android.util.Log;

/** Lets the splash show for a moment, then loads the startup state on the UI thread. */
final class SplashRunnable implements Runnable {
    static final int SPLASH_MILLIS = 1000;
    private final SCMainActivity activity;

    SplashRunnable(SCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(SPLASH_MILLIS);
        } catch (InterruptedException e) {
            Log.i("scme", "splash interrupted");
        }
        activity.runOnUiThread(new StartupStateRunnable(activity));
    }
}
