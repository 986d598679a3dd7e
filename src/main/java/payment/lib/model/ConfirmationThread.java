/*
 * Background thread that runs one SMS purchase. It marks the message status 1, validates and saves
 * it under the message lock, broadcasts the change and sends the SMS. It then asks a MessageSender
 * to poll for the result through a ConfirmationListener. Each failure path sets status 3 and
 * finishes the handler's timeout.
 */
package payment.lib.model;

import payment.lib.ErrorLog;
import payment.lib.MessageSender;

final class ConfirmationThread extends Thread {

	final SmsPurchaseHandler handler;
	private Message purchase;

	ConfirmationThread(SmsPurchaseHandler smsPurchaseHandler, Message purchase) {
		super();
		this.handler = smsPurchaseHandler;
		this.purchase = purchase;
	}

	@Override
	public final void run() {
		try {
			// Set before validation, because SmsReceiver only matches messages in status 1.
			purchase.setBillingStatus(1);
			synchronized (purchase) {
				if (!purchase.isValid()) {
					failPurchase(false);
					purchase.setFailureReason("message does not validate");
					return;
				}
				if (!purchase.save(handler.database)) {
					failPurchase(false);
					purchase.setFailureReason("message does not compute");
					return;
				}
			}
			purchase.broadcastStatusChange(handler.context);
			handler.sendSms(purchase);
			MessageSender sender = new MessageSender(handler.database);
			sender.setQuiet(false);
			sender.send(purchase, new ConfirmationListener(this), false,
					12, false);

		} catch (SecurityException e) {
			// Only this path persists the failed status.
			failPurchase(true);
		} catch (Exception e) {
			// Interrupts are not logged, but the listener is still told the message's current
			// state.
			if (!(e instanceof InterruptedException)) {
				ErrorLog.log(e);
			}
			if (handler.listener != null) {
				handler.listener.onMessageUpdated(purchase);
			}
		}
	}

	/**
	 * With saveInDb false the failed status is kept only in memory.
	 */
	private void failPurchase(boolean saveInDb) {
		synchronized (purchase) {
			purchase.setBillingStatus(3);
			if (saveInDb) {
				purchase.save(handler.database);
			}
			handler.timeout.finish();
		}
	}
}
