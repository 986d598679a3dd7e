/*
 * Dialog button handler that starts In_app_Purchase_Activity from the context it was built with;
 * the dialog and button index are ignored.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/** Opens the subscribe screen. */
final class OpenSubscribeScreenListener implements DialogInterface.OnClickListener {
    private final Context context;

    OpenSubscribeScreenListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.startActivity(new Intent(context, In_app_Purchase_Activity.class));
    }
}
