package com.avision.components;

import android.app.Activity;
import android.app.AlertDialog;

/** Stand-in for the maker's message helper: shows the message in a dialog with an OK button. */
public final class MessageHelper {
    private MessageHelper() {
    }

    public static void show(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("OK", null).show();
    }
}
