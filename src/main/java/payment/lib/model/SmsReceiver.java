/*
 * Receives incoming SMS and checks each text part against a snapshot of the pending payments that
 * are in status 1. A body containing a message's code or confirm pattern marks it paid (status 2).
 * An opt-in MT pattern sends the opt-in reply and keeps the message pending. An extended code or
 * failed pattern marks the message failed and locks both XML loaders. Paid and failed messages
 * leave the pending list and finish the handler's timeout.
 */
package payment.lib.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import payment.Statistics;
import payment.lib.ErrorLog;

final class SmsReceiver extends BroadcastReceiver {

	private SmsPurchaseHandler handler;

	SmsReceiver(SmsPurchaseHandler smsPurchaseHandler) {
		super();
		this.handler = smsPurchaseHandler;
	}

	@Override
	public final void onReceive(final Context context, Intent intent) {
		SmsMessage smsMessage;
		try {
			// Copied under the lock so that the loop below can remove entries from the shared list
			// while iterating the copy.
			List<Message> payments = new LinkedList<Message>();
			synchronized (BasePaymentProcessor.pendingPayments) {
				payments.addAll(BasePaymentProcessor.pendingPayments);
			}
			Object[] pduArray= (Object[]) intent.getExtras().get("pdus");
			for(Object pdu:pduArray){
				smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
				// Parts with no text body are skipped.
				if (TextUtils.isEmpty(smsMessage.getMessageBody())) {
					continue;
				}
				for (Message message : payments) {
					// Only payments awaiting confirmation are matched. A message marked paid or
					// failed by an earlier part is skipped.
					if (message.getBillingStatus() != 1) {
						continue;
					}
					final String content = smsMessage.getMessageBody();
					boolean confirmed = content.contains(message.computeCode());
					// An empty confirm pattern is skipped, because every text contains the empty
					// string.
					boolean confirmedOnPattern = !TextUtils.isEmpty(message
							.getConfirmPattern())
							&& content.contains(message.getConfirmPattern());

					if (confirmed || confirmedOnPattern) {
						if (!handler.quiet) {
							HashMap<String, String> statsMap = new HashMap<String, String>();
							statsMap.put("service id", message.getServiceId());
							Statistics.trackEventWithParams(
									"purchase sms received", statsMap);
						}
						synchronized (message) {
							message.setBillingStatus(2);
							message.save(handler.database);
						}
						handler.timeout.finish();
						synchronized (BasePaymentProcessor.pendingPayments) {
							BasePaymentProcessor.pendingPayments.remove(message);
						}
					} else if (((message.getOptinStatus() == 1) || (message
							.getOptinStatus() == 3))
							&& !TextUtils.isEmpty(message.getOptinMtPattern())
							&& content.contains(message.getOptinMtPattern())) {
						synchronized (message) {
							message.sendOptin(content);
							message.save(handler.database);
						}
					} else if (content.contains(message.computeExtendedCode())
							|| (!TextUtils.isEmpty(message.getFailedPattern()) && content
									.contains(message.getFailedPattern()))) {
						synchronized (message) {
							message.setBillingStatus(3);
							message.setFailureReason("Error confrmation SMS received - probably old XML?");
							message.save(handler.database);
						}
						// After an error reply, both the offline XML loader and the cache for this
						// service are locked.
						BigXmlLoader bigXmlLoader = new BigXmlLoader(context,
								message.getServiceId(), message.getAppId());
						bigXmlLoader.lock();
						CachedXmlLoader xmlLoader = new CachedXmlLoader(
								context, message.getServiceId(),
								message.getAppId());
						xmlLoader.lockCache();
						synchronized (BasePaymentProcessor.pendingPayments) {
							BasePaymentProcessor.pendingPayments.remove(message);
						}
						handler.timeout.finish();
					}
				}
			
			}

		} catch (Exception e) {
			// Any error, such as a missing pdus extra, is only logged.
			ErrorLog.log(e);
		}
	}
}
