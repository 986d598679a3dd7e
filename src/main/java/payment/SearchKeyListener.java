/*
 * Dialog key listener that reports the search key as handled, so its default handling does not
 * run. All other keys pass through.
 */
package payment;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener implements DialogInterface.OnKeyListener {
    public final boolean onKey(DialogInterface d, int keyCode, KeyEvent e) {

        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return false;
    }
}
