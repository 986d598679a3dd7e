/*
 * Message callback that ends the confirmation wait for a purchase once it has left status 1. It
 * logs a statistics event first unless the handler is quiet.
 */
package payment.lib.model;

import payment.Statistics;
import payment.lib.MessageCallback;

final class ConfirmationListener implements MessageCallback {

	private ConfirmationThread thread;

	ConfirmationListener(ConfirmationThread confirmationThread) {
		this.thread = confirmationThread;
	}

	@Override
	public final void onMessageUpdated(Message purchase) {
		synchronized (purchase) {
			// A message still in status 1 is awaiting confirmation, so the timeout keeps running.
			if (purchase.getBillingStatus() == 1) {
				return;
			}
			if (!thread.handler.quiet) {
				Statistics.trackEvent("purchase info from server");
			}
			thread.handler.timeout.finish();

		}
	}
}
