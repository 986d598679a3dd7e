package com.avision.components;

import android.app.Activity;

/** Stand-in for the maker's alert helper: the same dialog as MessageHelper.show. */
public final class AlertHelper {
    private AlertHelper() {
    }

    public static void show(Activity activity, String message) {
        MessageHelper.show(activity, message);
    }

    public static void showAlert(Activity activity, String message) {
        MessageHelper.show(activity, message);
    }
}
