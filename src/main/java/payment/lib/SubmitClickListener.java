/*
 * Handles the submit button: it validates each pane against the shown dialog and fires the form
 * listener with BUTTON1 only when none fails.
 */
package payment.lib;

import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

final class SubmitClickListener implements View.OnClickListener {
    private FormDialog form;

    SubmitClickListener(FormDialog form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        boolean isValid = true;

        if (form.dialog != null) {
            View dialogView = form.dialog.findViewById(form.dialogViewId);
            if (dialogView != null) {
                for (Pane pane : (ArrayList<Pane>) form.panes) {
                    // Calling validate before the && keeps it from being short-circuited, so every
                    // invalid pane shows its error, not just the first.
                    isValid = pane.validate(dialogView) && isValid;
                }
            }
        }

        if (isValid) {
            if (form.listener != null) {
                form.listener.onClick(form.dialog, DialogInterface.BUTTON1);
            }
        }
    }
}
