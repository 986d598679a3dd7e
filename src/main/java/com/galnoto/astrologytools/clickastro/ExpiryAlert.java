/*
 * Builds and shows the alert for a spent free-use quota. Each ExpiryAlertType picks a message.
 * Only the two online types offer a way forward inside the alert, through subscribing or a
 * rewarded video. The other types only tell the user to connect or to wait.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/** Tells why a screen does not open once the free use is spent, and what can be done. */
public class ExpiryAlert {
    public static void show(Context context, ExpiryAlertType type) {
        String message;
        // ModeZDailyExpiredSubscribed has no case of its own and falls to default, which is worded
        // for a subscriber whose daily offline use ran out.
        switch (type) {
            case ModeBExpired:
                message = "Your free use for today is over. Subscribe for complete access, or come back tomorrow.";
                break;
            case ModeBZExpired:
                message = "Your free use for today, online and offline, is over. Subscribe for complete access, or come back tomorrow.";
                break;
            case ModeZTotalExpired:
                message = "Your free offline use is over. Please connect to the internet to continue.";
                break;
            case ModeZTotalExpiredSubscribed:
                message = "Please connect to the internet so that your subscription can be checked.";
                break;
            case ModeZDailyExpired:
                message = "Your free offline use for today is over. Please connect to the internet, or come back tomorrow.";
                break;
            default:
                message = "Your offline use for today is over. Please connect to the internet so that your subscription can be checked.";
                break;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(context).setTitle("Free use over").setMessage(message);
        // For ModeBExpired and ModeBZExpired the positive button opens the subscribe screen
        // through OpenSubscribeScreenListener, while Close has a null listener and so only
        // dismisses.
        if (type == ExpiryAlertType.ModeBExpired || type == ExpiryAlertType.ModeBZExpired) {
            // online: a subscription can be bought, and a loaded video earns more free minutes
            alert.setPositiveButton("Subscribe", new OpenSubscribeScreenListener(context));
            // Checking isLoaded first means the video button is added only when an ad is ready to
            // show.
            if (SCMainActivity.rewardedAd != null && SCMainActivity.rewardedAd.isLoaded()) {
                alert.setNeutralButton("Watch a video", new RewardedVideoShowListener());
            }
            alert.setNegativeButton("Close", null);
        } else {
            // Every ModeZ type gets a single OK with no listener, so dismissing is the only
            // action.
            alert.setPositiveButton("OK", null);
        }
        alert.show();
    }
}
