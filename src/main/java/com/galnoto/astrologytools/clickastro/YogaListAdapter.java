/*
 * Wraps the yoga names in the platform's one-line list row and restyles each row as the list asks
 * for it.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The rows of the yoga list: one name each, in the app's typeface and body text size.
 */
public final class YogaListAdapter extends ArrayAdapter<String> {
    final YogasActivity activity;

    public YogaListAdapter(YogasActivity activity, Context context, String[] names) {
        super(context, android.R.layout.simple_list_item_1, names);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The base adapter creates or reuses the row view and puts the name in it. Typeface and
        // size are applied on every call, since new rows come from the platform layout without
        // them.
        TextView row = (TextView) super.getView(position, view, parent);
        row.setTypeface(AppUtils.typeface, Typeface.NORMAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppSettings.bodyTextSize);
        return row;
    }
}
