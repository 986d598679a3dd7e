package payment.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import payment.lib.model.FetchListener;

/**
 * Stand-in for the carrier-billing SDK's service fetch. No billing server can be reached from
 * this build, so every fetch answers, on the main thread, that no paid service is available;
 * the caller then falls back to its stored service descriptions.
 */
public final class ServiceFetcher {

    public ServiceFetcher(Context context) {
    }

    public void fetch(final FetchListener listener, final String serviceId, String secret, String title) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onFailure(new PaymentException(true, -1, "No billing service for " + serviceId));
            }
        });
    }
}
