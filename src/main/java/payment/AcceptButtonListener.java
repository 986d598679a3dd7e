package payment;

import android.content.DialogInterface;

/**
 * Passes the action dialog's inputs to the service, which resumes the payment, and shows the
 * processing dialog.
 */
final class AcceptButtonListener implements DialogInterface.OnClickListener {

    private MpActivity activity;

    AcceptButtonListener(MpActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(1);
        activity.showDialog(3);
        activity.mpService.sendParams(activity.dialogBuilder.collectInputs());
    }
}
