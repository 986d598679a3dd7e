/*
 * Contract for a payment flow: it takes a service config, string parameters, a context with a
 * database manager, a listener and status updates, and can be released.
 */
package payment.lib.model;

import android.content.Context;

import java.util.Map;

import payment.lib.DatabaseManager;

public interface PaymentController {

	void handleStatus(Message payment, Map variables);

	void release();

	void setService(ServiceConfig config);

	void putParam(String key, String value);

	void start(Context context, DatabaseManager dbManager);

	void setListener(MessageListener listener);

}
