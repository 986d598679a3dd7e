/*
 * Robolectric tests, pinned to SDK 35, of the payment SMS receiver and of the scheduling of status
 * checks. The first test saves a pending message with billing status 1 and rebuilds the
 * PendingQueue. It then feeds the receiver an SMS whose text matches no pending payment, and
 * checks that the status, the pending count, the confirm ids and the error log are all unchanged.
 * The second test checks when the repeating alarm first fires.
 */
package payment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Log;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import payment.lib.DatabaseManager;
import payment.lib.model.Message;
import payment.lib.model.MessageBuilder;
import payment.lib.model.PendingQueue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MpSMSReceiverTest {

    /** A GSM SMS-DELIVER whose text is "hellohello". */
    private static final String PDU = "07917283010010F5040BC87238880900F10000993092516195800AE8329BFD4697D9EC37";

    @Test
    public void smsMatchingNoPendingPaymentChangesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // Turns on the flag that the receiver reads from this preferences file.
        app.getSharedPreferences("com.fortumo.android.PREFS", 0).edit().putBoolean("broadcast_enabled", true).commit();
        DatabaseManager dbm = DatabaseManager.getInstance(app);
        SQLiteDatabase db = dbm.open();
        Message pending = new MessageBuilder("service1", "secret", System.currentTimeMillis())
                .withUserId("user1").withProduct("full_match", 0).build();
        pending.setBillingStatus(1);
        assertTrue(pending.save(db));
        // Rebuilt after the save so that the queue holds the saved message; its confirm ids are
        // kept to compare against afterwards.
        PendingQueue queue = new PendingQueue(app);
        queue.rebuild();
        String[] confirmIds = queue.getConfirmIds();

        // Turns the hex string into bytes, two hex digits per byte.
        byte[] pdu = new byte[PDU.length() / 2];
        for (int i = 0; i < pdu.length; i++) {
            pdu[i] = (byte) Integer.parseInt(PDU.substring(2 * i, 2 * i + 2), 16);
        }
        // SMS_RECEIVED carries its messages as an Object[] of raw PDU byte arrays under "pdus".
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu});
        new MpSMSReceiver().onReceive(app, sms);
        queue.queueOptin("hellohello", "hellohello");

        assertEquals(1, Message.findById(db, pending.getId()).getBillingStatus());
        assertEquals(1, queue.getPendingCount());
        assertArrayEquals(confirmIds, queue.getConfirmIds());
        assertTrue(ShadowLog.getLogsForTag("payment").stream().noneMatch(l -> l.type == Log.ERROR));
        // Closes the database that open() returned.
        dbm.close();
    }

    @Test
    public void repeatingStatusCheckFirstRunsTwelveHoursFromNow() {
        // Robolectric's clock moves only when advanced. The expected value is read after
        // scheduling from the same clock, so both sides use the time 13 hours on.
        ShadowSystemClock.advanceBy(Duration.ofHours(13));
        Application app = RuntimeEnvironment.getApplication();
        StatusUpdateService.scheduleRepeating(app);

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // INTERVAL_HOUR * 12 is 43,200,000 ms after the current elapsedRealtime.
        assertEquals(SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR * 12,
                shadowOf(am).getNextScheduledAlarm().getTriggerAtMs());
    }
}
