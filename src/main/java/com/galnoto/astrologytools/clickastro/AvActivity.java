package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

/** Base of the app's screens: the main-screen flag, the loading indicator and the usage log. */
public class AvActivity extends AppCompatActivity {
    private static long loadStart;
    protected boolean mainScreen;

    public void setMainScreen(boolean mainScreen) {
        this.mainScreen = mainScreen;
    }

    public void showLoading() {
        AppUtils.showProgress(this);
    }

    public static void startLoadTimer() {
        loadStart = SystemClock.elapsedRealtime();
    }

    /** Logs the time since startLoadTimer and keeps it for the usage stats that registration sends. */
    public static void logLoadTime(Context context, String screen, String event) {
        long millis = SystemClock.elapsedRealtime() - loadStart;
        Log.i("scme", "load time " + screen + " " + event + ": " + millis + " ms");
        AppUtils.appendStat(context, "StatsActivityTime", screen + ":" + event + ":" + millis);
    }

    public static void logEvent(String event, Context context) {
        Log.i("scme", "event: " + event);
        AppUtils.appendStat(context, "AppEventLog", event);
    }

    public static void initSubscription() {
        Log.i("scme", "subscription started, subscribed: " + DeviceInfo.subscribed);
    }
}
