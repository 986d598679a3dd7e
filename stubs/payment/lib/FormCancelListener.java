package payment.lib;

import android.content.DialogInterface;

/**
 * Stand-in for the carrier-billing SDK's form cancel: hands the cancel to the form's cancel
 * listener.
 */
final class FormCancelListener implements DialogInterface.OnCancelListener {
    private final FormDialog form;

    FormCancelListener(FormDialog form) {
        this.form = form;
    }

    public void onCancel(DialogInterface dialog) {
        if (form.cancelListener != null) {
            form.cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
