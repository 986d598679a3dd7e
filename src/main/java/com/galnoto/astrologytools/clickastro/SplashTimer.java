/*
 * Keeps the splash screen up by polling every 100 ms until splashActive turns false or
 * splashDuration milliseconds have been counted; a duration of 3000 means 30 sleeps. finish runs
 * in every case, including interruption.
 */
package com.galnoto.astrologytools.clickastro;

final class SplashTimer extends Thread {
    SplashTimer(SplashActivity splashactivity) {
        super();
        splashActivity = splashactivity;
    }

    @Override
    public final void run() {
        try {
            int i = 0;
            while (splashActivity.splashActive && i < splashActivity.splashDuration) {
                sleep(100L);

                if (splashActivity.splashActive) {
                    i += 100;
                }
            }
        } catch (InterruptedException exception) {
            // Do Nothing
        } finally {
            splashActivity.finish();
        }
    }

    final SplashActivity splashActivity;
}
