/*
 * When the user picks an entry in the virtual credits price list, this records a statistics event,
 * stores the picked index in the activity and returns to dialog 2.
 */
package payment;

import android.content.DialogInterface;

import java.util.Map;

final class VirtualCreditsPriceListener implements DialogInterface.OnClickListener {

    private MpActivity activity;

    VirtualCreditsPriceListener(MpActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Map params = activity.createServiceInfoMap();
        params.put("tc", Integer.toString(which));
        // "direction" is the signed distance from the previous index; moving from 1 to 3 gives
        // "2". It has to be computed before creditPriceIndex is overwritten below.
        params.put("direction", Integer.toString(which - activity.creditPriceIndex));
        Statistics.trackEventWithParams("Virtual Credits Price Changed", params);

        activity.creditPriceIndex = which;
        dialog.dismiss();
        activity.showDialog(2);
    }
}
