/*
 * Shows the given text as a long-duration toast in the given context.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
