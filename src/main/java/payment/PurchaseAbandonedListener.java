/*
 * When its dialog is cancelled, this cancels the payment. If a message exists, it also records how
 * long that message had been pending, its opt-in state and the service id.
 */
package payment;

import android.content.DialogInterface;

import java.util.Hashtable;
import java.util.Map;

final class PurchaseAbandonedListener implements DialogInterface.OnCancelListener {

    private MpActivity activity;

    PurchaseAbandonedListener(MpActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        MpActivity.cancelPayment(activity);
        if (activity.message != null) {
            Map params = new Hashtable();

            // Elapsed time is cut to whole seconds by integer division. For example, a message
            // created 12,500 ms earlier gives "12".
            params.put("time", String.valueOf((System.currentTimeMillis() - activity.message.getCreatedAt()) / 1000L));
            // Any nonzero opt-in status is reported as "true".
            params.put("Double opt-in", Boolean.toString(activity.message.getOptinStatus() != 0));
            params.put("service id", activity.serviceId);
            Statistics.trackEventWithParams("Purchase canceled", params);
        }
    }
}
