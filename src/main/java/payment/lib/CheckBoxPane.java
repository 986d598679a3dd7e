/*
 * Holds one checkbox entry of a form and can write it to a Bundle and rebuild it from one, so the
 * form survives state loss. createView builds the CheckBox and records the id it assigned to it. A
 * previously stored input takes priority over the initial checked flag. getValue, validate and
 * readFromView find the box through that id, so they only work on a view tree made by the latest
 * createView call. readFromView copies the live checked state into the fields before delegating to
 * saveState, whose keys must match the ones the Bundle constructor reads.
 */
package payment.lib;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

public final class CheckBoxPane extends Pane {
    /**
     * Starting or last-read state; createView overwrites it from stored input and readFromView
     * overwrites it from the live box.
     */
    private boolean checked;
    private String label;
    private String param;
    /**
     * 0 turns validation off, and any value other than 0, 1 or 2 fails every check whenever an
     * error label is set.
     */
    private int expectedValue;
    private String errorLabel;
    /**
     * Id from FormDialog.generateId; it is not saved in the Bundle, so a restored pane keeps 0
     * until createView runs again.
     */
    private int boxId;
    private boolean remember;

    protected CheckBoxPane(String label, String param, boolean checked, int expectedValue, String errorLabel, boolean remember) {
        this.label = label;
        this.param = param;
        this.checked = checked;
        this.expectedValue = expectedValue;
        this.errorLabel = errorLabel;
        this.remember = remember;
    }

    protected CheckBoxPane(Bundle savedState) {
        this.label = savedState.getString("com.fortumo.android.key.LABEL");
        this.param = savedState.getString("com.fortumo.android.key.PARAM");
        this.checked = savedState.getBoolean("com.fortumo.android.key.CHECKED");
        // A missing key falls back to 0, so a restored pane without it is never validated.
        this.expectedValue = savedState.getInt("com.fortumo.adnroid.key.EXPECTED", 0);
        this.errorLabel = savedState.getString("com.fortumo.android.key.ERROR_LABEL");
        this.remember = savedState.getBoolean("com.fortumo.android.key.REMEMBER");
    }

    @Override
    public View createView(Context context, FormBuilder formBuilder) {
        // Stored text wins over the constructor value, and Boolean.parseBoolean returns true only
        // for "true" in any letter case. For example, a stored "yes" unchecks the box.
        String savedValue = FormDialog.getSavedInput(context, param);
        if (!TextUtils.isEmpty(savedValue)) {
            checked = Boolean.parseBoolean(savedValue);
        }

        CheckBox checkBox = formBuilder.createCheckBox();
        checkBox.setText(Html.fromHtml(label));
        checkBox.setChecked(checked);
        boxId = FormDialog.generateId();
        checkBox.setId(boxId);

        return checkBox;
    }

    @Override
    public String getParam() {
        return param;
    }

    @Override
    public String getValue(View fromView) {
        CheckBox checkBox = (CheckBox) fromView.findViewById(boxId);
        return Boolean.toString(checkBox.isChecked());
    }

    @Override
    public Bundle readFromView(View sourceView) {
        CheckBox checkBox = (CheckBox) sourceView.findViewById(boxId);
        if (checkBox != null) {
            checked = checkBox.isChecked();
        }
        return saveState();
    }

    @Override
    public Bundle saveState() {
        Bundle savedState = new Bundle();
        savedState.putString("com.fortumo.android.key.LABEL", label);
        savedState.putString("com.fortumo.android.key.PARAM", param);
        savedState.putBoolean("com.fortumo.android.key.CHECKED", checked);
        savedState.putInt("com.fortumo.adnroid.key.EXPECTED", expectedValue);
        savedState.putString("com.fortumo.android.key.ERROR_LABEL", errorLabel);
        savedState.putBoolean("com.fortumo.android.key.REMEMBER", remember);
        return savedState;
    }

    @Override
    public boolean validate(View sourceView) {
        boolean isValid = true;
        CheckBox checkBox = (CheckBox) sourceView.findViewById(boxId);
        // Passes without touching the box when no expected state is set, the box is not in this
        // view, or there is no error text to show. Example: expectedValue 1 with an unchecked box
        // leaves valid false, so the label is set as the error and false is returned.
        if (expectedValue != 0 && checkBox != null && !TextUtils.isEmpty(errorLabel)) {
            // 1 expects the box checked, 2 expects it unchecked
            boolean valid = checkBox.isChecked() && expectedValue == 1;
            valid = valid || !checkBox.isChecked() && expectedValue == 2;

            if (!valid) {
                isValid = false;
                checkBox.setError(errorLabel);
            } else {
                // Clears an error left by an earlier failed attempt.
                checkBox.setError(null);
            }
        }
        return isValid;
    }

    @Override
    public boolean isRemembered() {
        return remember;
    }
}
