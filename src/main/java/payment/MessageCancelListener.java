package payment;

import android.content.DialogInterface;

/**
 * Closes the activity when the pending or failed notice is cancelled; the result is already set.
 */
final class MessageCancelListener implements DialogInterface.OnCancelListener {

    private MpActivity activity;

    MessageCancelListener(MpActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
