package payment.lib;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

/**
 * Stand-in for the carrier-billing SDK's form dialog builder. The dialog's content holder has id
 * 9, its buttons ids 4 (first label), 6 (second) and 5 (third).
 */
public interface FormBuilder {
    Dialog buildDialog(String header, String[] buttons, View content);

    CheckBox createCheckBox();
}
