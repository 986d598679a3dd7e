/*
 * One test follows the daily reminder: launching the home screen schedules an alarm whose intent
 * starts NotificationService, and running that service posts a notification once the time stored
 * under TTL_NOTIFY has passed. reminders() runs the service once and returns every notification
 * posted so far, so the counts add up across calls.
 */
package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /** Runs what the alarm starts and counts the notifications posted so far. */
    private static int reminders(Intent alarmIntent) {
        // Creates the service and delivers one start with flags 0 and start id 1.
        Robolectric.buildService(NotificationService.class, alarmIntent).create().startCommand(0, 1);
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size();
    }

    @Test
    public void theAlarmPostsTheReminderOnceItsTtlHasPassed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalServer server = LocalServer.startForApp();
        try {
            // The server is needed only while the home screen starts, and finally stops it even if
            // the launch throws.
            Robolectric.buildActivity(SCMainActivity.class).setup();
        } finally {
            server.stop();
        }
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The intent saved in the scheduled alarm's PendingIntent is what the alarm would start.
        Intent alarmIntent = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(NotificationService.class.getName(), alarmIntent.getComponent().getClassName());

        assertEquals("no reminder before the first run set one", 0, reminders(alarmIntent));
        // the first run sets the reminder a day ahead
        SCMainActivity.appHelper.setTtl(context, "TTL_NOTIFY", 1);
        assertEquals(0, reminders(alarmIntent));

        // Storing a time 1000 ms in the past makes the reminder due on the next run.
        context.getSharedPreferences("AppSettings", 0).edit().putLong("TTL_NOTIFY", System.currentTimeMillis() - 1000).commit();
        assertEquals(1, reminders(alarmIntent));
        // After posting, the reminder time is set again, so the remaining time is not negative.
        assertTrue("the next one is a day ahead", AppUtils.getTtl(context, "TTL_NOTIFY") >= 0);
    }
}
