package com.galnoto.astrologytools.clickastro;

import android.view.View;

/** Closes the upgrade popup and hands the tapped row's item to its listener. */
final class SubscriptionRowClickListener implements View.OnClickListener {
    private final SubscriptionDialog dialog;
    private final SubscriptionItem item;

    SubscriptionRowClickListener(SubscriptionDialog dialog, SubscriptionItem item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.listener.onItemClick(item);
    }
}
