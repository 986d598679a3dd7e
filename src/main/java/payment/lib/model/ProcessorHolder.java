package payment.lib.model;

import payment.lib.Api;
import payment.lib.DatabaseManager;

final class ProcessorHolder
{
    Api api;
    DatabaseManager dbHelper;
    PaymentJsBridge jsBridge;
}
