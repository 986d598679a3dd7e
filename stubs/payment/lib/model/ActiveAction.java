package payment.lib.model;

import android.os.Bundle;

import payment.lib.ServiceException;

/**
 * Stand-in for the carrier-billing SDK's operator action: a name and its parameters. There is
 * no operator to act on in this build, so executing it fails.
 */
public class ActiveAction implements PaymentAction {
    private final String name;
    private final Bundle params = new Bundle();

    public ActiveAction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void execute(ServiceConfig service, Message message, MessageListener listener) throws ServiceException {
        throw new ServiceException(false, -1, "No operator for action " + name);
    }

    public void addParam(MessageParam param) {
        params.putString(param.name, param.value);
    }

    public Bundle getBundle() {
        return params;
    }

    public String getParam(String name) {
        return params.getString(name);
    }

    public void cancel() {
    }
}
