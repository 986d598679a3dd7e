package payment.lib;

import java.util.List;

import payment.lib.model.ActiveAction;
import payment.lib.model.PaymentAction;

/**
 * Stand-in for the carrier-billing SDK's action that waits for an incoming SMS ("mt") matching
 * its pattern.
 */
public final class TriggerPayment extends ActiveAction implements Trigger {
    private final String pattern;
    private final List<PaymentAction> actions;

    public TriggerPayment(String name, String pattern, List<PaymentAction> actions) {
        super(name);
        this.pattern = pattern;
        this.actions = actions;
    }

    public String getType() {
        return "mt";
    }

    public String getPattern() {
        return pattern;
    }

    public int getCount() {
        return actions.size();
    }

    public PaymentAction getAction(int i) {
        return actions.get(i);
    }
}
