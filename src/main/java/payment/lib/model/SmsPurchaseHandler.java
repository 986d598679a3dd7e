package payment.lib.model;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Map;

import payment.Statistics;
import payment.lib.Logger;
import payment.lib.LoggerHolder;
import payment.lib.Utils;

public final class SmsPurchaseHandler extends BasePaymentProcessor {

	volatile boolean quiet;
	private BroadcastReceiver smsReceiver = null;
	private BroadcastReceiver deliveryReceiver = null;

	@Override
	public final void handleStatus(Message purchase, Map extras) {
		super.handleStatus(purchase, extras);
		Logger logger = LoggerHolder.logger;
		Logger logger2 = LoggerHolder.logger;
		purchase.describe(Statistics.getBuildCode(context));
		processingThread = new ConfirmationThread(this, purchase);
		processingThread.start();
	}

	@Override
	public final void unregister() {
		Logger logger = LoggerHolder.logger;
		try {
			if (smsReceiver != null) {
				context.getApplicationContext().unregisterReceiver(smsReceiver);
			}
			if (deliveryReceiver != null) {
				context.getApplicationContext().unregisterReceiver(
						deliveryReceiver);
			}
		} catch (IllegalArgumentException e) {
			Logger logger2 = LoggerHolder.logger;
		}
		smsReceiver = null;
		deliveryReceiver = null;

	}

	@Override
	public final void register() {
		Logger logger = LoggerHolder.logger;
		if (smsReceiver == null && deliveryReceiver == null) {
			smsReceiver = new SmsReceiver(this);
			IntentFilter receivedFilter = new IntentFilter(
					"android.provider.Telephony.SMS_RECEIVED");
			receivedFilter.setPriority(999);
			context.getApplicationContext().registerReceiver(smsReceiver,
					receivedFilter, "android.permission.BROADCAST_SMS", null);
			deliveryReceiver = new SmsDeliveryReceiver(this);
			context.getApplicationContext().registerReceiver(
					deliveryReceiver,
					new IntentFilter("com.fortumo.android.intent.MESSAGE_DELIVERY"));
		}

		else {
			Logger logger2 = LoggerHolder.logger;
		}
	}

	protected final void sendSms(Message purchase) {
		String buildCode = Statistics.getBuildCode(context);
		Logger logger = LoggerHolder.logger;
		Intent deliveryIntent = new Intent(
				"com.fortumo.android.intent.MESSAGE_DELIVERY");
		deliveryIntent.putExtra("com.fortumo.android.extra.MESSAGE_ID",
				purchase.getId());
		PendingIntent deliveryPIntent = PendingIntent.getBroadcast(context, (int) purchase.getId(),
				deliveryIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Utils.sendSms(purchase.getShortcode(), purchase.describe(buildCode),
				deliveryPIntent);
	}

	@Override
	public final void putParam(String key, String value) {
	}
}
