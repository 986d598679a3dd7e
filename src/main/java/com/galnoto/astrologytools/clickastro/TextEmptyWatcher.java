/*
 * Text watcher that enables the button only while the watched field holds non-blank text.
 */
package com.galnoto.astrologytools.clickastro;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

final class TextEmptyWatcher implements TextWatcher {
    final PersonalDataActivity activity;
    final EditText text;
    final Button button;

    TextEmptyWatcher(PersonalDataActivity activity, EditText edit, Button button) {
        this.activity = activity;
        this.text = edit;
        this.button = button;
    }

    @Override
    // Button Enabled or not.
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s and trims it first, so whitespace-only input such
        // as "   " keeps the button disabled.
        if ((text.getText().toString().trim()).equals("")) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }
    }

    /**
     * The two remaining callbacks are required by TextWatcher and left empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
