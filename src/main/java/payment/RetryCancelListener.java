/*
 * Cancelling the dialog this listener is attached to takes the user back to dialog 2.
 */
package payment;

import android.content.DialogInterface;

final class RetryCancelListener implements DialogInterface.OnCancelListener {

    private MpActivity activity;

    RetryCancelListener(MpActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        activity.showDialog(2);
    }
}
