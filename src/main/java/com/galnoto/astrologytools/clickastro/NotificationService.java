/*
 * On each start, if a TTL_NOTIFY entry is stored in AppSettings and AppUtils.getTtl reports it
 * expired (-1), posts a reminder notification that opens the app and renews the entry with
 * setTtl(..., 1); the service then stops itself either way.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.clickastro.tamil.astrology.R;

/**
 * Started by the repeating alarm that SCMainActivity sets: once the TTL_NOTIFY time that the first
 * run set has passed, it posts the daily reminder and sets the next one a day later.
 */
public class NotificationService extends Service {
    static final int NOTIFY_ID = 1;
    static final String CHANNEL_ID = "reminders";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without a stored TTL_NOTIFY key nothing is ever posted, so the key has to be set
        // elsewhere before reminders begin.
        if (getSharedPreferences("AppSettings", 0).contains("TTL_NOTIFY") && AppUtils.getTtl(this, "TTL_NOTIFY") == -1) {
            postReminder();
            new AppUtils().setTtl(this, "TTL_NOTIFY", 1);
        }
        // stopSelf(startId) stops only if no newer start is pending, and START_NOT_STICKY keeps
        // the system from recreating the service after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void postReminder() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 a notification needs a channel, so the channel is created before each
            // post; creating one that already exists leaves it in place.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.notify_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notify_text))
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        manager.notify(NOTIFY_ID, builder.build());
    }
}
