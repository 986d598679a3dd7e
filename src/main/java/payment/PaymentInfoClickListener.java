/*
 * Handles the buttons of dialog 2 after closing it. Accepting goes to confirmation or directly to
 * acceptance, declining finishes as cancelled, and two other ids open dialogs 4 and 6. Any
 * exception is logged and the current message is passed back to the activity.
 */
package payment;

import android.text.TextUtils;
import android.view.View;

import payment.lib.ErrorLog;

final class PaymentInfoClickListener implements View.OnClickListener {

    private MpActivity activity;

    PaymentInfoClickListener(MpActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        try {
            activity.dismissDialog(2);

            switch (v.getId()) {
                case 4:
                    // Unlike the listeners for dialogs 4 and 5, this path has no payment type
                    // check. With no confirmation text or title, acceptance starts at once.
                    if (TextUtils.isEmpty(activity.service.getConfirmationText())
                            && TextUtils.isEmpty(activity.service.getConfirmationTitle())) {
                        // Payment processing
                        activity.showDialog(3);
                        MpActivity.acceptPayment(activity);
                    } else {
                        activity.showDialog(7);
                    }
                    break;

                case 5:
                    // Here the event is recorded before finishing, which is the reverse of the
                    // order in ConfirmationClickListener's decline path.
                    Statistics.trackEventWithParams("Payment declined", activity.createServiceInfoMap());
                    activity.finishWithCancel();
                    break;

                case 6:
                    activity.showDialog(4);
                    Statistics.trackEventWithParams("Payment info clicked", activity.createServiceInfoMap());
                    break;

                case 7:
                    activity.showDialog(6);
                    break;
            }
        } catch (Exception ex) {
            // The same recovery as in ConfirmationClickListener: log the error, then pass the
            // current message back to the activity.
            ErrorLog.log(ex);
            activity.onMessageUpdated(activity.message);
        }
    }
}
