package payment.lib;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the carrier-billing SDK's text input pane: its label over an input that starts
 * with the remembered or saved value.
 */
public class TextPane extends Pane {
    private int inputId = View.NO_ID;

    public TextPane(Bundle savedState) {
        super(savedState);
    }

    @Override
    public View createView(Context context, FormBuilder formBuilder) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(super.createView(context, formBuilder));
        EditText input = new EditText(context);
        inputId = FormDialog.generateId();
        input.setId(inputId);
        String saved = FormDialog.getSavedInput(context, getParam());
        input.setText(TextUtils.isEmpty(saved) ? state.getString(VALUE) : saved);
        box.addView(input);
        return box;
    }

    @Override
    public String getValue(View fromView) {
        EditText input = (EditText) fromView.findViewById(inputId);
        return input == null ? super.getValue(fromView) : input.getText().toString();
    }

    @Override
    public Bundle readFromView(View sourceView) {
        state.putString(VALUE, getValue(sourceView));
        return state;
    }
}
