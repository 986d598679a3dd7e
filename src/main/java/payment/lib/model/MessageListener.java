package payment.lib.model;

import payment.lib.DialogBase;

/**
 * Receives each updated Message, and errors in the form of a DialogBase.
 */
public interface MessageListener {
	void onMessageUpdated(Message payment);

	void onError(DialogBase dialog);
}
