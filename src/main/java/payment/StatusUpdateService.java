package payment;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import payment.lib.DatabaseManager;
import payment.lib.ErrorLog;
import payment.lib.MessageSender;
import payment.lib.ScheduleConfig;
import payment.lib.model.Message;
import payment.lib.model.PendingQueue;

/**
 * 
 * Service that periodically checks payment status for all pending purchases.
 *
 */
public class StatusUpdateService extends IntentService {

	/**
	 * Delays before the status checks, in milliseconds: six of one minute,
	 * three of three minutes, three of ten minutes, one of fifteen minutes and
	 * twelve of three hours.
	 */
	private static final long[] DELAYS = { 1 * 60 * 1000, 1 * 60 * 1000,
			1 * 60 * 1000, 1 * 60 * 1000, 1 * 60 * 1000, 1 * 60 * 1000,
			3 * 60 * 1000, 3 * 60 * 1000, 3 * 60 * 1000, 10 * 60 * 1000,
			10 * 60 * 1000, 10 * 60 * 1000, 15 * 60 * 1000,
			180 * 60 * 1000, 180 * 60 * 1000, 180 * 60 * 1000,
			180 * 60 * 1000, 180 * 60 * 1000, 180 * 60 * 1000,
			180 * 60 * 1000, 180 * 60 * 1000, 180 * 60 * 1000,
			180 * 60 * 1000, 180 * 60 * 1000, 180 * 60 * 1000 };

	public StatusUpdateService() {
		super("mp.StatusUpdateService");
	}

    /**
     * Checks payment status of the pending messages and schedules the next
     * check.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
		// if broadcasts are not enabled, then there's no sense for this receiver to continue
		if (!BroadcastSettings.isBroadcastEnabled(this)) {
			ErrorLog.log("Broadcast is disabled, there is no sense to continue polling.");
			return;
		}

		int counter = Integer.MAX_VALUE;

		counter = intent.getIntExtra("counter", counter);

		// first of all, we check if there's some pending payment
		PendingQueue pq = new PendingQueue(this);
		
		boolean repeat = pq.getPendingCount() > 0;

		if (repeat) {
			SQLiteDatabase db = DatabaseManager.getInstance(getApplicationContext()).open();

			// run through the queue and check the messages
			Message[] messages = pq.loadPending();
			long checkAt = System.currentTimeMillis();
			for (Message message : messages) {
				if (message.getBillingStatus() == 1) {
					if ((checkAt - (message.getCreatedAt() + (36 * 3600 * 1000))) > 0) {
						// message is older than 36 hours: report it and mark the payment as failed
						Statistics.startSession(this);
						Statistics.addParam("service id", message.getServiceId());
						Map params = new HashMap();
						params.put("payment failure reason", "message older than 36 hours");
						Statistics.trackEventWithParams("Purchase failed", params);
						Statistics.endSession(this);

						message.setBillingStatus(3);
						message.save(db);

						message.broadcastStatusChange(this);

					} else {
						MessageSender sender = new MessageSender(db);
						sender.setSingleCheck(true);
						sender.send(message, null, true, 1, false);

						boolean confirmed = message.getBillingStatus() == 2;
						boolean failed = message.getBillingStatus() == 3;
						if (confirmed || failed) {
							Statistics.startSession(this);
							Statistics.addParam("service id", message.getServiceId());
							if (confirmed) {
								Statistics.trackEventWithParams(
										"Purchase successful",
										Statistics.buildPaymentParams(message, this));
							} else {
								Map params = new HashMap();
								params.put("payment failure reason", "server response");
								Statistics.trackEventWithParams("Purchase failed", params);
							}
							Statistics.endSession(this);
							message.broadcastStatusChange(this);
						}
					}
				}
			}

			DatabaseManager.getInstance(getApplicationContext()).close();

			pq.rebuild();

			repeat = pq.getPendingCount() > 0;
		}

		// update the schedule config if its file exists
		if (ScheduleConfig.getFile(getApplicationContext()).exists()) {
			(new ScheduleConfig()).update(getApplicationContext(), null);
		}

		if (repeat) {
			scheduleAt(this, counter + 1);
		} else if (ScheduleConfig.getFile(getApplicationContext()).exists()) {
			scheduleRepeating(getApplicationContext());
		}
	}

	/**
	 * Schedules a StatusUpdate to happen using the standard scheduler timer set
	 * for non-repetitive execution.
	 */
	public static void schedule(Context context) {
		scheduleAt(context, 0);
	}

	/**
	 * 
	 * Schedules next status update with given update index.
	 * 
	 * @param context
	 *            Context.
	 * @param index
	 *            Index of scheduled update.
	 */
	private static void scheduleAt(Context context, int index) {
		if (index >= 0 && index < DELAYS.length) {
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			long when = System.currentTimeMillis() + DELAYS[index];

			Intent intent = new Intent();

			intent.setClass(context, StatusUpdateService.class);
			intent.putExtra("counter", index);
			PendingIntent pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			am.set(AlarmManager.RTC_WAKEUP, when, pi);
		}
	}

	/**
	 * Sets up a repetitive alarm on AndroidSystem scheduler.
	 * 
	 * Alarm interval is fixed at twelve hours.
	 * 
	 * @param context shared context.
	 */
	public static void scheduleRepeating(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, StatusUpdateService.class);
		PendingIntent pending = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		am.setInexactRepeating(
				AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR * 12,
				AlarmManager.INTERVAL_HOUR * 12,
				pending);
	}
}
