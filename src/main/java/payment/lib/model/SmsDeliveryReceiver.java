/*
 * Broadcast receiver for the sent-status intent attached to each purchase SMS. It maps the result
 * code to a reason and logs the four SmsManager error cases. For any non-OK result it marks the
 * matching pending message as failed (status 3), saves it if it was stored, and finishes the
 * handler's timeout.
 */
package payment.lib.model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import java.util.List;

import payment.lib.ErrorLog;

final class SmsDeliveryReceiver extends BroadcastReceiver {

	private SmsPurchaseHandler handler;

	SmsDeliveryReceiver(SmsPurchaseHandler smsPurchaseHandler) {
		super();
		this.handler = smsPurchaseHandler;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		long id = intent.getLongExtra("com.fortumo.android.extra.MESSAGE_ID", -1);
		// Intents without a message id are ignored.
		if (id == -1) {
			return;
		}
		int resultCode = getResultCode();

		String resultReason;
		switch (resultCode) {
		case Activity.RESULT_OK:
			resultReason = "SMS sent";
			break;
		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			resultReason = "SMS not sent - generic failure";
			break;
		case SmsManager.RESULT_ERROR_RADIO_OFF:
			resultReason = "SMS not sent - radio off";
			break;
		case SmsManager.RESULT_ERROR_NULL_PDU:
			resultReason = "SMS not sent - null pdu";
			break;
		case SmsManager.RESULT_ERROR_NO_SERVICE:
			resultReason = "SMS not sent - no service";
			break;
		// Code 5 gets its own reason text. Like unknown codes it is not logged, but it still fails
		// the payment below.
		case 5:
			resultReason = "SMS not sent - android confirmation dialog cancelled";
			break;
		default:
			resultReason = "Unknown reason: " + resultCode;
			break;
		}

		switch (resultCode) {
		case Activity.RESULT_OK:
			break;
		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			ErrorLog.log(resultReason);
			break;
		case SmsManager.RESULT_ERROR_RADIO_OFF:
			ErrorLog.log(resultReason);
			break;
		case SmsManager.RESULT_ERROR_NULL_PDU:
			ErrorLog.log(resultReason);
			break;
		case SmsManager.RESULT_ERROR_NO_SERVICE:
			ErrorLog.log(resultReason);
			break;
		}

		if (resultCode != Activity.RESULT_OK) {
			boolean handled = false;
			// The scan holds the same lock that SmsReceiver uses when it removes entries from the
			// list.
			synchronized (BasePaymentProcessor.pendingPayments) {
				for (Message pm : (List<Message>) BasePaymentProcessor.pendingPayments) {
					if (pm.getId() == id) {
						handled = true;
						synchronized (pm) {
							pm
									.setBillingStatus(3);
							pm.setFailureReason(resultReason);
							if (pm.isStored()) {
								// Only messages already stored are saved. If the save fails, the
								// failure is logged and the new status lives only in memory.
								if (!pm.save(handler.database)) {
									ErrorLog
											.log("Could not persist failed payment");
								}
							}
						}
						break;
					}
				}
			}
			// The timeout is finished only when a pending message matched the id.
			if (handled) {
				handler.timeout.finish();
			}
		}
	}
}
