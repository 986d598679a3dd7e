package payment.lib.model;

import android.content.Context;

/**
 * Receives a payment result with its signed request and extra data, plus FetchListener events.
 */
public interface PaymentListener {
    void onResult(Context context, String result, String signedRequest, String extra);

    void onEvent(FetchListener event);
}
