package payment.lib.model;

import payment.lib.DialogBase;

/**
 * Receives each updated Message, and each action dialog that needs the user's input.
 */
public interface MessageListener {
	void onMessageUpdated(Message payment);

	void onActionRequired(DialogBase dialog);
}
