/*
 * Turns a tap on a recent-file menu item into opening that saved birth. The file name given at
 * construction is resolved under the app's private "PERSON_DATA" directory. That path is recorded
 * as the opened file and loaded, with the callback receiving the result.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

import java.io.File;

/** Opens the recently saved birth of the tapped menu item and makes it the current birth. */
final class RecentFileClickListener implements MenuItem.OnMenuItemClickListener {
    private final Context context;
    private final String name;
    private final HoroscopeCallback callback;

    RecentFileClickListener(Context context, String name, HoroscopeCallback callback) {
        this.context = context;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public boolean onMenuItemClick(MenuItem clicked) {
        AppSettings.openedFilePath = new File(context.getDir("PERSON_DATA", 0), name).getPath();
        AppUtils.openDataFile(AppSettings.openedFilePath, (Activity) context, callback);
        // Returning true tells the menu the click has been handled.
        return true;
    }
}
