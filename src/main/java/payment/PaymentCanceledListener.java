/*
 * When its dialog is cancelled, this finishes the activity as cancelled and then records a
 * "Payment canceled" event with the service info map.
 */
package payment;

import android.content.DialogInterface;

final class PaymentCanceledListener implements DialogInterface.OnCancelListener {

    private MpActivity activity;

    PaymentCanceledListener(MpActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        activity.finishWithCancel();
        Statistics.trackEventWithParams("Payment canceled", activity.createServiceInfoMap());
    }
}
