/*
 * Handles the buttons of confirmation dialog 7. Accepting shows dialog 3 and starts payment
 * acceptance, and declining finishes the activity as cancelled. Each path records statistics
 * events.
 */
package payment;

import android.view.View;

import payment.lib.ErrorLog;

final class ConfirmationClickListener implements View.OnClickListener {

    private MpActivity activity;

    ConfirmationClickListener(MpActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        try {
            activity.dismissDialog(7);

            switch (v.getId()) {
                case 4:
                    activity.showDialog(3);
                    Statistics.trackEventWithParams("Payment confirmation accepted", activity.createServiceInfoMap());
                    MpActivity.acceptPayment(activity);
                    break;

                case 5:
                    activity.finishWithCancel();
                    Statistics.trackEventWithParams("Payment confirmation declined", activity.createServiceInfoMap());
                    // Declining records two events: the confirmation-specific one and the general
                    // decline event that PaymentInfoClickListener also records.
                    Statistics.trackEventWithParams("Payment declined", activity.createServiceInfoMap());
                    break;
            }
        } catch (Exception ex) {
            // Any exception is logged, and the activity's current message is passed back through
            // onMessageUpdated. This covers dismissDialog, which throws when dialog 7 was never
            // shown.
            ErrorLog.log(ex);
            activity.onMessageUpdated(activity.message);
        }
    }
}
