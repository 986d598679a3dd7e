/*
 * Swaps dialog 1 for dialog 2. removeDialog, unlike dismiss, drops dialog 1's saved instance, so a
 * later showDialog(1) builds it anew.
 */
package payment;

import android.content.DialogInterface;

/**
 * Leaves the action dialog for the payment dialog.
 */
final class PaymentButtonListener implements DialogInterface.OnClickListener {

    private MpActivity activity;

    PaymentButtonListener(MpActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(1);
        activity.showDialog(2);
    }
}
