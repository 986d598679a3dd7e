package payment.lib;

import android.app.Dialog;
import android.view.View;

/**
 * Stand-in for the carrier-billing SDK's cancel button: cancels the dialog, so its cancel
 * listener runs.
 */
final class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.cancel();
    }
}
