package payment.lib.model;

import java.util.Map;

import payment.lib.MessageSender;

/**
 * Stand-in for the carrier-billing SDK's processor of server-billed payments: it marks the
 * payment pending, stores it and asks the billing server for its status through MessageSender,
 * which answers that it was not billed; the payment then completes as failed.
 */
public final class ServicePaymentProcessor extends BasePaymentProcessor {

    @Override
    public void handleStatus(Message payment, Map extras) {
        super.handleStatus(payment, extras);
        synchronized (payment) {
            payment.setBillingStatus(1);
            payment.save(database);
        }
        new MessageSender(database).send(payment, null, false, 1, false);
        timeout.finish();
    }

    @Override
    public void putParam(String key, String value) {
    }

    @Override
    protected void register() {
    }

    @Override
    protected void unregister() {
    }
}
