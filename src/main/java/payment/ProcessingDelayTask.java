package payment;

import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * Shows the next processing text in the processing dialog while it is showing, and schedules
 * the one after it.
 */
final class ProcessingDelayTask implements Runnable {

    private MpActivity activity;
    private Dialog dialog;
    private int pos;

    ProcessingDelayTask(MpActivity activity, Dialog dialog, int pos) {
        this.activity = activity;
        this.dialog = dialog;
        this.pos = pos;
    }

    public final void run() {
        if (dialog.isShowing() && pos < activity.processingMessages.length) {
            ((ProgressDialog) dialog).setMessage(activity.processingMessages[pos]);
            activity.showProcessingDialog(dialog, pos + 1);
        }
    }
}
