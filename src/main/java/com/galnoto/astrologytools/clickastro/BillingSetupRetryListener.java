/*
 * Dialog listener that runs the purchase activity's billing setup again, whichever button was
 * pressed.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.DialogInterface;

/** Sets the billing helper up again. */
final class BillingSetupRetryListener implements DialogInterface.OnClickListener {
    final In_app_Purchase_Activity activity;

    BillingSetupRetryListener(In_app_Purchase_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startSetup();
    }
}
