/*
 * Background step started after binding. It finishes the activity when there is neither a fetcher
 * nor valid credentials, and lets the bound service handle a named type 1 product directly.
 * Otherwise it posts PaymentFetchTask to the main looper to start the fetch.
 */
package payment;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

final class ServiceFetchTask implements Runnable {

    final ServiceConnectionHandler connection;

    ServiceFetchTask(ServiceConnectionHandler conn) {
        connection = conn;
    }

    public final void run() {

        /** Invalid credentials **/
        if (connection.activity.serviceFetcher == null
                && !connection.activity.hasValidCredentials()) {
            connection.activity.finishWithSuccess();
            return;
        }

        // A named product of type 1 may be handled by the service without fetching
        if (connection.activity.productType == 1 &&
                !TextUtils.isEmpty(connection.activity.productName)) {

            // A true result ends here with fetching cleared. A false result falls through to the
            // normal fetch.
            if (connection.activity.mpService.processPurchase(
                    connection.activity.productName,
                    connection.activity.serviceId,
                    connection.activity.appSecret)) {
                connection.activity.fetching = false;
                return;
            }
        }

        // PaymentFetchTask runs on the main thread, where the fetch is started and the activity's
        // fetching flag is set.
        new Handler(Looper.getMainLooper()).post(new PaymentFetchTask(this));
    }
}
