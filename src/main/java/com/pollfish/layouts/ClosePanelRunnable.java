/*
 * Runs after a panel closes: on KitKat and later, a panel that used a hardware layer goes back to
 * a software layer, then the page is told the panel closed.
 */
package com.pollfish.layouts;

import android.os.Build;
import android.view.View;

final class ClosePanelRunnable implements Runnable {
    final PollfishLayout layout;

    ClosePanelRunnable(PollfishLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        try {
            if (layout.survey != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && layout.survey.useHardwareLayer()) {
                layout.panel.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (NoSuchMethodError ignored) {} catch (Exception ignored) {}

        // Outside the try, so the page is notified even if the layer change failed.
        layout.panel.loadUrl("javascript:Pollfish.mobile.interface.panelClosed();");
    }
}
