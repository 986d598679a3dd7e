package payment.lib.model;

import android.content.Context;

/**
 * Fetches a service's payment description and reports it to the FetchListener it was given.
 */
public interface PaymentListener {
    void fetchService(Context context, String serviceId, String appSecret, String title);

    void setFetchListener(FetchListener listener);
}
