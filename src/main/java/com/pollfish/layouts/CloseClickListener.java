/*
 * Click handler that showSurvey puts on the overlay; a click closes the survey, and any exception
 * from closeSurvey is dropped.
 */
package com.pollfish.layouts;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final PollfishLayout layout;

    CloseClickListener(PollfishLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        try {
            layout.closeSurvey();
        } catch (Exception ignored) {}
    }
}
