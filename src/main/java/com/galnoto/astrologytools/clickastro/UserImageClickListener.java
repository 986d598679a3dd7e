/*
 * Forwards a tap on the user image to TitleBar.openPersonalData, passing the title bar it was
 * built with.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;

/** The user image opens the birth-data screen. */
final class UserImageClickListener implements View.OnClickListener {
    private final TitleBar titleBar;

    UserImageClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View view) {
        TitleBar.openPersonalData(titleBar);
    }
}
