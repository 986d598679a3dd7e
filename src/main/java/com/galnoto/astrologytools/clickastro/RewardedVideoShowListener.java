/*
 * Dialog button handler that plays the rewarded ad held in the static SCMainActivity.rewardedAd
 * field, ignoring the button index.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/** Shows the loaded rewarded video. */
final class RewardedVideoShowListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SCMainActivity.rewardedAd.show();
    }
}
