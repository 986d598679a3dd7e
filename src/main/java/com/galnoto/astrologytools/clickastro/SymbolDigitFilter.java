/*
 * Input filter that rejects a whole insertion if any character in it is '#', '|' or a digit.
 * Returning "" discards the insertion, and returning null keeps it unchanged.
 */
package com.galnoto.astrologytools.clickastro;

import android.text.InputFilter;
import android.text.Spanned;

final class SymbolDigitFilter implements InputFilter {
    final PersonalDataActivity activity;

    SymbolDigitFilter(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                     int dstart,
                                     int dend) {
        // One bad character is enough, e.g. pasting "ab1" inserts nothing rather than "ab";
        // Character.isDigit also matches non-ASCII digits.
        for (int i = start; i < end; i++) {
            if (source.charAt(i) == '#' || source.charAt(i) == '|' || Character.isDigit(source
                    .charAt(i))) {
                return "";
            }
        }

        // null = keep original
        return null;
    }
}
