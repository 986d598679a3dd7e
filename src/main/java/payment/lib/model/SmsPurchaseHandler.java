/*
 * Payment processor for SMS purchases. register() installs a high-priority SMS_RECEIVED receiver
 * and a receiver for the library's own delivery intent. handleStatus starts a ConfirmationThread,
 * which calls sendSms and then waits for the result reported by those receivers or by a server
 * poll. unregister() removes both receivers so that register() can install them again.
 */
package payment.lib.model;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Map;

import payment.Statistics;
import payment.lib.Utils;

public final class SmsPurchaseHandler extends BasePaymentProcessor {

	/**
	 * Read from the receiver and confirmation threads. When true, statistics events for received
	 * confirmations are skipped.
	 */
	volatile boolean quiet;
	private BroadcastReceiver smsReceiver = null;
	private BroadcastReceiver deliveryReceiver = null;

	@Override
	public final void handleStatus(Message purchase, Map extras) {
		super.handleStatus(purchase, extras);
		purchase.describe(Statistics.getBuildCode(context));
		// A new thread is started for each status call, replacing the previous processingThread
		// reference.
		processingThread = new ConfirmationThread(this, purchase);
		processingThread.start();
	}

	@Override
	public final void unregister() {
		try {
			if (smsReceiver != null) {
				context.getApplicationContext().unregisterReceiver(smsReceiver);
			}
			if (deliveryReceiver != null) {
				context.getApplicationContext().unregisterReceiver(
						deliveryReceiver);
			}
		} catch (IllegalArgumentException e) {
		}
		smsReceiver = null;
		deliveryReceiver = null;

	}

	@Override
	public final void register() {
		// Registers only when both receivers are absent, so repeated calls add no duplicates.
		if (smsReceiver == null && deliveryReceiver == null) {
			smsReceiver = new SmsReceiver(this);
			IntentFilter receivedFilter = new IntentFilter(
					"android.provider.Telephony.SMS_RECEIVED");
			// High priority places this receiver ahead of lower-priority SMS_RECEIVED receivers in
			// ordered delivery.
			receivedFilter.setPriority(999);
			// Only broadcasters holding BROADCAST_SMS can deliver to this receiver.
			context.getApplicationContext().registerReceiver(smsReceiver,
					receivedFilter, "android.permission.BROADCAST_SMS", null);
			deliveryReceiver = new SmsDeliveryReceiver(this);
			context.getApplicationContext().registerReceiver(
					deliveryReceiver,
					new IntentFilter("com.fortumo.android.intent.MESSAGE_DELIVERY"));
		}
	}

	protected final void sendSms(Message purchase) {
		String buildCode = Statistics.getBuildCode(context);
		Intent deliveryIntent = new Intent(
				"com.fortumo.android.intent.MESSAGE_DELIVERY");
		deliveryIntent.putExtra("com.fortumo.android.extra.MESSAGE_ID",
				purchase.getId());
		// The message id serves as the request code, so each message gets its own PendingIntent,
		// and FLAG_UPDATE_CURRENT refreshes its extra. Ids beyond int range are truncated by the
		// cast.
		PendingIntent deliveryPIntent = PendingIntent.getBroadcast(context, (int) purchase.getId(),
				deliveryIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Utils.sendSms(purchase.getShortcode(), purchase.describe(buildCode),
				deliveryPIntent);
	}

	@Override
	public final void putParam(String key, String value) {
	}
}
