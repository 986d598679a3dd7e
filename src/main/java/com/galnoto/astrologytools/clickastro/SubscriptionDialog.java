/*
 * Builds the upgrade popup from items added in order. show creates a white vertical list with one
 * padded text row per item title, and wires each row to a SubscriptionRowClickListener for its
 * item. It then installs the list as content and drops the popup below the anchor view.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/** The title bar's upgrade popup: a list of actions under the upgrade icon. */
final class SubscriptionDialog extends PopupHelper {
    private final ArrayList<SubscriptionItem> items = new ArrayList<>();
    UpgradeClickListener listener;

    SubscriptionDialog(Context context) {
        super(context);
    }

    /**
     * Rows appear in the order items are added. Add them before show, since show builds the rows
     * from the list as it stands then.
     */
    void addItem(SubscriptionItem item) {
        items.add(item);
    }

    void setListener(UpgradeClickListener listener) {
        this.listener = listener;
    }

    void show(View anchor) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        for (SubscriptionItem item : items) {
            TextView row = new TextView(context);
            row.setText(item.title);
            row.setPadding(24, 16, 24, 16);
            row.setOnClickListener(new SubscriptionRowClickListener(this, item));
            list.addView(row);
        }
        setContentView(list);
        show();
        popupWindow.showAsDropDown(anchor);
    }
}
