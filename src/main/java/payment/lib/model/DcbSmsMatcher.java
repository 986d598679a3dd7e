/*
 * Matches an incoming SMS against the session's pending triggers of type "mt", compared
 * case-insensitively. When the body contains a trigger's pattern, each of its actions gets the
 * body as a "content" param and is dispatched, and the session lock is notified. Matched triggers
 * are removed after the loop, and the method reports whether any matched.
 */
package payment.lib.model;

import android.telephony.SmsMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import payment.Statistics;
import payment.lib.Trigger;

public final class DcbSmsMatcher {

	private SmsPaymentProcessor session;

	public final boolean handleDcbMessage(final SmsMessage smsMessage) {
		List<Trigger> pendingTriggersToDelete = new ArrayList<Trigger>(
				session.pendingTriggers.size());
		boolean processed = false;
		for (Trigger trigger : (List<Trigger>) session.pendingTriggers) {
			if (!trigger.getType().equalsIgnoreCase("mt")) {
				continue;
			}
			if (smsMessage.getMessageBody().contains(trigger.getPattern())) {
				HashMap<String, String> statsMap = new HashMap<String, String>();
				statsMap.put("name", trigger.getName());
				Statistics.trackEventWithParams("DCB event", statsMap);
			} else {
				continue;
			}
			for (int i = 0; i < trigger.getCount(); i++) {
				trigger.getAction(i).addParam(
						new MessageParam("content", smsMessage
								.getMessageBody(), true));
				session.service.dispatch(trigger.getAction(i));
				// Wakes one waiter per dispatched action.
				synchronized (session.lock) {
					session.lock.notify();
				}
			}
			pendingTriggersToDelete.add(trigger);
			processed = true;
		}
		// Removal happens after the loop so pendingTriggers is not changed while it is being
		// iterated.
		session.pendingTriggers.removeAll(pendingTriggersToDelete);
		return processed;
	}

	DcbSmsMatcher(SmsPaymentProcessor session) {
		super();
		this.session = session;
	}
}
