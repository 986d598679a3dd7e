package payment.lib;

import android.os.Bundle;

/**
 * Stand-in for the carrier-billing SDK's pane that belongs to a form: shows its label and
 * carries its saved value.
 */
public final class FormPane extends Pane {
    private FormDialog form;

    public FormPane(Bundle savedState) {
        super(savedState);
    }

    public void setForm(FormDialog form) {
        this.form = form;
    }
}
