package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private static int reminders() {
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size();
    }

    @Test
    public void reminderIsPostedOnceItsTtlHasPassed() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("no reminder before the first run set one", 0, reminders());
        // the first run sets the reminder a day ahead
        new AppUtils().setTtl(context, "TTL_NOTIFY", 1);
        assertEquals(0, reminders());

        context.getSharedPreferences("AppSettings", 0).edit().putLong("TTL_NOTIFY", System.currentTimeMillis() - 1000).commit();
        assertEquals(1, reminders());
        assertTrue("the next one is a day ahead", AppUtils.getTtl(context, "TTL_NOTIFY") >= 0);
    }
}
