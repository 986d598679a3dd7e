package payment;

/**
 * Ends the statistics session of a finishing MpActivity.
 */
final class ReleaseTask implements Runnable {

    private MpActivity activity;

    ReleaseTask(MpActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        Statistics.endSession(activity);
    }
}
