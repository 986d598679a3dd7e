package com.google.android.gms.location.places;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

/**
 * Stand-in for Google Places' AutocompletePrediction: a place of the stand-in's PlaceList that
 * matches a typed text. The texts carry the given style over the matched part.
 */
public final class AutocompletePrediction {
    private final String placeId;
    private final String primaryText;
    private final String secondaryText;
    private final int primaryMatch;
    private final int secondaryMatch;
    private final int matchLength;

    AutocompletePrediction(String placeId, String primaryText, String secondaryText,
            int primaryMatch, int secondaryMatch, int matchLength) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.primaryMatch = primaryMatch;
        this.secondaryMatch = secondaryMatch;
        this.matchLength = matchLength;
    }

    public String getPlaceId() {
        return placeId;
    }

    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        return styled(primaryText, primaryMatch, matchStyle);
    }

    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        return styled(secondaryText, secondaryMatch, matchStyle);
    }

    public CharSequence getFullText(CharacterStyle matchStyle) {
        return styled(primaryText + ", " + secondaryText,
                primaryMatch >= 0 ? primaryMatch : secondaryMatch >= 0 ? primaryText.length() + 2 + secondaryMatch : -1,
                matchStyle);
    }

    private CharSequence styled(String text, int start, CharacterStyle style) {
        if (style == null || start < 0 || matchLength == 0) {
            return text;
        }
        SpannableString styledText = new SpannableString(text);
        // Only one matched run of matchLength characters is styled, from the stored offset; Google
        // Places styles each matched substring the service reports.
        styledText.setSpan(CharacterStyle.wrap(style), start, start + matchLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }
}
