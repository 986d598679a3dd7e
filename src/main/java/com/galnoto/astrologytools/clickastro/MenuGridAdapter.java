/*
 * Builds the home menu's grid cells from two parallel lists, labels and drawable resource ids,
 * turning each position into one centred TextView with its icon drawn above the text.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The home grid's cells: each label over its icon. */
final class MenuGridAdapter extends BaseAdapter {
    private final SCMainActivity activity;
    private final ArrayList labels;
    private final ArrayList icons;

    MenuGridAdapter(SCMainActivity activity, ArrayList labels, ArrayList icons) {
        this.activity = activity;
        this.labels = labels;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // Only as many cells as the shorter list holds: with 5 labels and 4 icons, the fifth label
        // never appears.
        return Math.min(labels.size(), icons.size());
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(4, 12, 4, 12);
        cell.setText(labels.get(position).toString());
        // Each icon entry must be a boxed Integer resource id, or this cast throws.
        cell.setCompoundDrawablesWithIntrinsicBounds(0, (Integer) icons.get(position), 0, 0);
        cell.setTag(position);
        return cell;
    }
}
