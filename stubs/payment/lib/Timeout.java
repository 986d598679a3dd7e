package payment.lib;

/**
 * Stand-in for the carrier-billing SDK's payment timeout. start() blocks until finish() or
 * cancel(), an interrupt, or the time running out; paused time does not count. A finish that
 * comes before start() is kept.
 */
public final class Timeout {
    private long left;
    private boolean finished;
    private boolean paused;

    public Timeout(long ms) {
        left = ms;
    }

    public synchronized void start() throws InterruptedException {
        while (!finished && (paused || left > 0)) {
            boolean counting = !paused;
            long t = System.currentTimeMillis();
            wait(counting ? left : 0);
            if (counting) {
                left -= System.currentTimeMillis() - t;
            }
        }
    }

    public synchronized void finish() {
        finished = true;
        notifyAll();
    }

    public void cancel() {
        finish();
    }

    public synchronized void pause() {
        paused = true;
        notifyAll();
    }

    public synchronized void resume() {
        paused = false;
        notifyAll();
    }
}
