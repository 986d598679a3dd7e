package payment;

import android.content.DialogInterface;

/**
 * Cancels the pending payment when the action dialog is cancelled.
 */
final class CancelButtonListener implements DialogInterface.OnClickListener {

    private MpActivity activity;

    CancelButtonListener(MpActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        MpActivity.cancelPayment(activity);
    }
}
