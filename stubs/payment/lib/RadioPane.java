package payment.lib;

import android.os.Bundle;

/**
 * Stand-in for the carrier-billing SDK's radio button pane: shows its label and carries its saved
 * value.
 */
public final class RadioPane extends Pane {
    public RadioPane(Bundle savedState) {
        super(savedState);
    }
}
