/*
 * Handles the buttons of dialog 5 after closing it. Id 5 switches to dialog 4, and id 4 chooses
 * between dialog 1, direct payment acceptance and confirmation dialog 7.
 */
package payment;

import android.text.TextUtils;
import android.view.View;

final class OptionsClickListener implements View.OnClickListener {

    private MpActivity activity;

    OptionsClickListener(MpActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.dismissDialog(5);

        switch (v.getId()) {

            case 5:
                activity.showDialog(4);
                break;
            case 4:
                // Unlike ConfirmClickListener, the payment type 4 check comes before the
                // confirmation check. So this route to dialog 1 wins even when confirmation text
                // or a title is set.
                if (activity.dialogBuilder != null && activity.service.getPaymentType() == 4) {
                    activity.showDialog(1);
                } else if (TextUtils.isEmpty(activity.service.getConfirmationText())
                        && TextUtils.isEmpty(activity.service.getConfirmationTitle())) {
                    // Payment processing
                    activity.showDialog(3);
                    MpActivity.acceptPayment(activity);
                } else {
                    activity.showDialog(7);
                }
                break;
        }
    }
}
