/*
 * On cancel, this removes dialog 16 from the activity, so the next time it is shown it is built
 * again rather than reused from the activity's cache.
 */
package payment;

import android.content.DialogInterface;

final class DismissCancelListener implements DialogInterface.OnCancelListener {
    private MpActivity activity;

    DismissCancelListener(MpActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        activity.removeDialog(16);
    }
}
