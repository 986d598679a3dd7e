package com.galnoto.astrologytools.clickastro;

import android.os.SystemClock;

/** Counts seconds of use up from a start value while running; the count stays readable when stopped. */
public class UsageTimer {
    public long interval = 1000;
    private final long start;
    private long counted;
    private long startedAt = -1;

    public UsageTimer(int startSeconds) {
        this.start = startSeconds;
    }

    public void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void stop() {
        if (startedAt >= 0) {
            counted += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }

    public long getCounter() {
        long running = startedAt < 0 ? 0 : SystemClock.elapsedRealtime() - startedAt;
        return start + (counted + running) / interval;
    }
}
