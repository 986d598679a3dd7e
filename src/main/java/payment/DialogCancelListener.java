/*
 * Cancel listener that redirects to another dialog: cancelling the dialog it is attached to shows
 * the dialog id given at construction.
 */
package payment;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    private int dialogId;
    private MpActivity activity;

    DialogCancelListener(MpActivity activity, int id) {
        this.activity = activity;
        this.dialogId = id;
    }

    public final void onCancel(DialogInterface dialog) {
        activity.showDialog(dialogId);
    }
}
