package payment.lib;

import payment.lib.model.Message;

/**
 * Stand-in for the carrier-billing SDK's status callback.
 */
public interface MessageCallback {
    void onMessageUpdated(Message message);
}
