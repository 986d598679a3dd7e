/*
 * Click handler for the open button: a click on a visible button shows the survey when a panel
 * exists and shouldHide is off, then resets the button from the session's disabled flag.
 */
package com.pollfish.layouts;

import android.view.View;

final class OpenButtonClickListener implements View.OnClickListener {

    final PollfishLayout layout;

    OpenButtonClickListener(PollfishLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (layout.openButton.getVisibility() == View.VISIBLE) {
                if (layout.panel != null && !PollfishLayout.shouldHide) {
                    layout.showSurvey();
                }
                if (!layout.session.isOpenButtonDisabled()) {
                    layout.setOpenButtonVisible(true);
                } else {
                    layout.setOpenButtonVisible(false);
                }
            }
        } catch (Exception ignored) {}
    }
}
