/*
 * One step of a payment flow: it has a name, collects parameters, exposes a Bundle and runs
 * against a service and message.
 */
package payment.lib.model;

import android.os.Bundle;

import payment.lib.ServiceException;

public interface PaymentAction {
    public String getName();
    public void execute(ServiceConfig service, Message message, MessageListener listener) throws ServiceException;
    public void addParam(MessageParam param);
    public Bundle getBundle();
}
