package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.widget.Toast;

/** Shows the message as a long toast; posted to the UI thread. */
final class LongToastRunnable implements Runnable {
    private final Context context;
    private final String message;

    LongToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
