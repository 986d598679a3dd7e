package payment;

import android.view.View;

/**
 * Closes the activity from the pending or failed notice; the result is already set.
 */
final class MessageButtonListener implements View.OnClickListener {

    private MpActivity activity;

    MessageButtonListener(MpActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
