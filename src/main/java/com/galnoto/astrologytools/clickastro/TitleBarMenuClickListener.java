/*
 * Dispatches title-bar popup menu picks by item id. Id 0 goes to the callback's file chooser, and
 * id 4 starts the buying history from the anchor view's context.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/** The title bar's menu: "Open File" opens the file chooser, "Buying List" the buying history. */
final class TitleBarMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    private final View anchor;
    private final HoroscopeCallback callback;

    TitleBarMenuClickListener(View anchor, HoroscopeCallback callback) {
        this.anchor = anchor;
        this.callback = callback;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 0) {
            callback.openFileChooser();
        } else if (item.getItemId() == 4) {
            anchor.getContext().startActivity(new Intent(anchor.getContext(), BuyingHistory.class));
        }
        // Every item is reported as handled, including ids other than 0 and 4, which do nothing.
        return true;
    }
}
