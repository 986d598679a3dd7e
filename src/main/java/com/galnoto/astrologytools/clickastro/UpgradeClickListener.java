/*
 * Acts on a tapped row of the upgrade popup by row id, starting screens from the title bar's
 * activity.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.widget.Toast;

/** Subscribe opens the subscription purchase; Buy Full Version the plan chooser. */
final class UpgradeClickListener {
    private final TitleBar titleBar;

    UpgradeClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    void onItemClick(SubscriptionItem item) {
        if (item.id == 0) {
            // The purchase is skipped with a notice only when both the device flag and the
            // settings flag say subscribed. If either is false, the subscription flow is
            // restarted.
            if (!DeviceInfo.subscribed || !AppSettings.activeSubscription) {
                AvActivity.initSubscription();
                titleBar.activity.startActivity(new Intent(titleBar.activity, In_app_Purchase_Activity.class));
            } else {
                Toast.makeText(titleBar.activity, "You are already subscribed !", Toast.LENGTH_SHORT).show();
            }
        } else {
            titleBar.activity.startActivity(new Intent(titleBar.activity, SubscribePay.class));
        }
    }
}
