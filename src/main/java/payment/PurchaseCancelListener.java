/*
 * When its dialog is cancelled, this reopens dialog 1 for payment type 4 if a dialog builder
 * exists, and dialog 2 otherwise.
 */
package payment;

import android.content.DialogInterface;

final class PurchaseCancelListener implements DialogInterface.OnCancelListener {
    private MpActivity activity;

    PurchaseCancelListener(MpActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        // The null service check comes first, so getPaymentType is never called on null.
        if (activity.service != null &&
                activity.dialogBuilder != null &&
                activity.service.getPaymentType() == 4) {
            activity.showDialog(1);
        } else {
            activity.showDialog(2);
        }
    }
}
