/*
 * Receives the final message state after the dialog-cancel query. It closes and clears the shared
 * database helper and sender, and removes dialog 0. It then reports success for status 2 or
 * failure for status 3; any other status finishes the activity as cancelled.
 */
package payment.lib.model;

import payment.lib.MessageCallback;

final class PaymentCallback implements MessageCallback {
	private DialogCancelListener listener;

	PaymentCallback(DialogCancelListener dialogCancelListener) {
		this.listener = dialogCancelListener;

	}

	@Override
	public final void onMessageUpdated(Message msg) {
		listener.host.dbHelper.close();
		listener.host.dbHelper = null;
		// Clearing api lets DialogCancelListener start a new query on a later cancel.
		listener.host.api = null;
		listener.activity.removeDialog(0);
		if (msg.getBillingStatus() == 2) {
			listener.host.jsBridge.onPaymentSuccessful(msg.getRequestId(), msg
					.getPriceAmount(), msg.getPriceCurrency(), msg
					.getCreditName());
		} else if (msg.getBillingStatus() == 3) {
			listener.host.jsBridge.onPaymentFailed();
		} else {
			listener.activity.finishWithCancel();
		}
	}
}
