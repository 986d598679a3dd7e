package payment.lib;

import android.os.Bundle;

/**
 * Stand-in for the carrier-billing SDK's list pane: shows its label and carries its saved
 * value.
 */
public final class ListPane extends Pane {
    public ListPane(Bundle savedState) {
        super(savedState);
    }
}
