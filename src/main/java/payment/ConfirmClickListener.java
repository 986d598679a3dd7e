/*
 * Handles clicks on the buttons of dialog 4. It closes that dialog, then uses the clicked view's
 * id to open another dialog or to start payment acceptance directly.
 */
package payment;

import android.text.TextUtils;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    private MpActivity activity;

    ConfirmClickListener(MpActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // This runs before the switch, so a click on any id closes dialog 4, including ids that
        // match no case.
        activity.dismissDialog(4);

        switch (v.getId()) {

            // When the service has neither confirmation text nor a title, no confirmation step is
            // needed. Payment type 4 with a dialog builder goes to dialog 1, and any other case
            // shows dialog 3 and starts acceptance. When a text or title is set, dialog 7 asks for
            // confirmation first.
            case 4:
                if (TextUtils.isEmpty(activity.service.getConfirmationText())
                        && TextUtils.isEmpty(activity.service.getConfirmationTitle())) {
                    if (activity.dialogBuilder != null && activity.service.getPaymentType() == 4) {
                        activity.showDialog(1);
                    } else {
                        // Payment processing
                        activity.showDialog(3);
                        MpActivity.acceptPayment(activity);
                    }
                } else {
                    activity.showDialog(7);
                }
                break;
            case 6:
                activity.showDialog(5);
                break;
        }
    }
}
