/*
 * Runnable that, when run, calls reportPaymentAccepted on the MpActivity given at construction.
 */
package payment;

final class ActivityRefreshTask implements Runnable {

    private MpActivity activity;

    ActivityRefreshTask(MpActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.reportPaymentAccepted();
    }
}
