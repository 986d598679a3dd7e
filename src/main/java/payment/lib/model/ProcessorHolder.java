/*
 * Groups a message sender, database manager and JavaScript bridge as plain package fields.
 */
package payment.lib.model;

import payment.lib.MessageSender;
import payment.lib.DatabaseManager;

final class ProcessorHolder
{
    MessageSender api;
    DatabaseManager dbHelper;
    PaymentJsBridge jsBridge;
}
