package com.galnoto.astrologytools.clickastro;

import android.os.AsyncTask;

import java.util.Calendar;

/**
 * The server check, off the UI thread: the registration once a process, then the server's date.
 * Back on the UI thread, a startup check (position -1) runs the startup usage check and reports
 * 1 (the server answered) or 2; a check for a tapped grid position goes on to that position.
 */
final class ServerCommTask extends AsyncTask<Void, Void, Boolean> {
    static boolean registered;
    private final SCMainActivity activity;
    public ServerStatusCallback callback;
    public int position = -1;

    ServerCommTask(SCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (!registered && AppUtils.isNetworkAvailable(activity)) {
            activity.sendAppInit();
            registered = DeviceInfo.installedDate != null && DeviceInfo.installedDate.getTimeInMillis() > 0;
        }
        Calendar serverDate = activity.fetchServerDate();
        if (serverDate != null) {
            DeviceInfo.currentDate = (Calendar) serverDate.clone();
            SCMainActivity.lastServerCheck = Calendar.getInstance();
        }
        return registered && serverDate != null;
    }

    @Override
    protected void onPostExecute(Boolean answered) {
        activity.dataLoaded = true;
        if (position < 0) {
            activity.checkUsageMode(true);
            callback.onServerStatus(answered ? 1 : 2);
        } else {
            activity.runPostCheck(position);
        }
    }
}
