/*
 * Runs after a panel opens: on KitKat and later it gives the panel a hardware or software layer,
 * as the survey asks, then tells the page the panel opened.
 */
package com.pollfish.layouts;

import android.os.Build;
import android.view.View;

final class OpenPanelRunnable implements Runnable {
    final PollfishLayout layout;

    OpenPanelRunnable(PollfishLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        // NoSuchMethodError is an Error rather than an Exception, so it needs its own catch.
        try {
            if (layout.survey != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (layout.survey.useHardwareLayer())
                    layout.panel.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                else
                    layout.panel.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (NoSuchMethodError ignored) {} catch (Exception ignored) {}

        layout.panel.loadUrl("javascript:Pollfish.mobile.interface.panelOpened();");
    }
}
