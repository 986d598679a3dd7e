package payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import payment.lib.ErrorLog;
import payment.lib.model.PendingQueue;

/**
 * BroadcastReceiver registered for SMS_RECEIVED events.
 *
 * It checks if there're any pending purchases and looks for their ids or patterns in the
 * received message. A matching confirmation marks the purchase as confirmed, a matching
 * error marks the purchase as having errors.
 */
public class MpSMSReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!"android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
			ErrorLog.log("mp.MpSMSReceiver.onReceive(Context, Intent) can be called only with \"android.provider.Telephony.SMS_RECEIVED\" intent. Pleas check your manifest file.");
			return;
		}

		// if broadcasts are not enabled, then there's no sense for this receiver to continue
		if (!BroadcastSettings.isBroadcastEnabled(context)) {
			ErrorLog.log("Broadcast is disabled, there is no sense, to countinue.");
			return;
		}

		PendingQueue q = new PendingQueue(context);

		if (q.getPendingCount() == 0) {
			return;
		}

		int count = q.getPendingCount();
		String[] confirmIds = q.getConfirmIds();
		String[] errorIds = q.getErrorIds();
		String[] optinIds = q.getOptinIds();
		String[] confirmPatterns = q.getConfirmPatterns();
		String[] failedPatterns = q.getFailedPatterns();
		boolean isRebuild = false;

		try {

			Bundle extras = intent.getExtras();
			Object[] pdus = (Object[]) extras.get("pdus");

			for (Object pd : pdus) {
				SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pd);

				// check that message confirms at least one purchase
				for (int i = 0; i < count; i++) {
					if (!TextUtils.isEmpty(errorIds[i])) {
						if (smsMessage.getMessageBody().contains(errorIds[i])) {
							q.markError(errorIds[i]);
							isRebuild = true;

						} else if (!TextUtils.isEmpty(failedPatterns[i])
								&& smsMessage.getMessageBody().contains(failedPatterns[i])) {
							q.markError(errorIds[i]);
							isRebuild = true;
						}
					}

					if (!TextUtils.isEmpty(confirmIds[i])) {
						if (smsMessage.getMessageBody().contains(confirmIds[i])) {
							q.markConfirmed(confirmIds[i]);
							isRebuild = true;

						} else if (!TextUtils.isEmpty(confirmPatterns[i])
								&& smsMessage.getMessageBody().contains(confirmPatterns[i])) {
							q.markConfirmed(confirmIds[i]);
							isRebuild = true;
						}
					}
				}

				for (String optinId : optinIds) {
					if (!TextUtils.isEmpty(optinId) && smsMessage.getMessageBody().contains(optinId)) {
						q.queueOptin(optinId, smsMessage.getMessageBody());
					}
				}
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
			// the queue is rebuilt after an error as well
			isRebuild = true;
		} finally {
			if (isRebuild) {
				q.rebuild();
			}
		}
	}


}
