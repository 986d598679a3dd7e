/*
 * Input filter that discards any inserted text containing '#' or '|', while digits and all other
 * characters pass.
 */
package com.galnoto.astrologytools.clickastro;

import android.text.InputFilter;
import android.text.Spanned;

final class SymbolFilter implements InputFilter {
    final PersonalDataActivity activity;

    SymbolFilter(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                     int dstart, int dend) {
        // Scans only the inserted range start to end; typing "a|b" in one go inserts nothing, not
        // "ab".
        for (int i = start; i < end; i++) {
            if (source.charAt(i) == '#' || source.charAt(i) == '|') {
                return "";
            }
        }
        return null;
    }
}
