package payment.lib;

import payment.lib.model.ActiveAction;

/**
 * Stand-in for the carrier-billing SDK's action that blocks, with the payment timeout paused.
 */
public final class BlockingPayment extends ActiveAction {
    public BlockingPayment(String name) {
        super(name);
    }
}
