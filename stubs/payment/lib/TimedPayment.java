package payment.lib;

import payment.lib.model.ActiveAction;

/**
 * Stand-in for the carrier-billing SDK's action that runs with the payment timeout paused.
 */
public final class TimedPayment extends ActiveAction {
    public TimedPayment(String name) {
        super(name);
    }
}
