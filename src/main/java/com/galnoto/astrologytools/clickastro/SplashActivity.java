/*
 * Shows the splash layout and starts a SplashTimer for this activity in onCreate. The
 * package-visible splashActive flag and splashDuration of 2000 ms are there for the timer.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.os.Bundle;

import com.clickastro.tamil.astrology.R;

/**
 * A splash screen that SplashTimer closes after splashDuration ms.
 */
public class SplashActivity extends Activity {

    boolean splashActive = true;
    int splashDuration = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new SplashTimer(this).start();
    }
}
