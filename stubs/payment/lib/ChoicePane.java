package payment.lib;

import android.os.Bundle;

/**
 * Stand-in for the carrier-billing SDK's choice pane: a text pane whose value is the choice.
 */
public final class ChoicePane extends TextPane {
    public ChoicePane(Bundle savedState) {
        super(savedState);
    }
}
