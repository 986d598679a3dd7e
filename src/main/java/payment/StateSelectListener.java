package payment;

import android.content.DialogInterface;

import payment.lib.CardState;

final class StateSelectListener implements DialogInterface.OnClickListener {
    private MpActivity activity;

    StateSelectListener(MpActivity activity) {
        this.activity = activity;
    }

    /**
     * Entry 0 comes before the state list and stores an empty code. Entry n maps to
     * CardState.getAll()[n-1].
     */
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.dialogBuilder != null) {
            activity.dialogBuilder.getValues().put("__state__",
                    (which > 0) ? CardState.getAll()[which - 1].code : "");
        }
    }
}
