package payment.lib;

import payment.lib.model.PaymentAction;

/**
 * Stand-in for the carrier-billing SDK's SMS trigger: a pattern that an incoming SMS of the
 * trigger's type is matched against, and the actions to run then.
 */
public interface Trigger {
    String getType();

    String getPattern();

    String getName();

    int getCount();

    PaymentAction getAction(int i);
}
