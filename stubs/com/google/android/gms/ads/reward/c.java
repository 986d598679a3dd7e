package com.google.android.gms.ads.reward;

/** Stand-in for the rewarded-video listener (short names as the code writes them). */
public interface c {
    /** Loaded. */
    void s_();

    /** Opened. */
    void b();

    /** Started. */
    void t_();

    /** Closed. */
    void u_();

    /** Rewarded. */
    void a(a_2 reward);

    /** Left the application. */
    void e();

    /** Failed to load, with an error code. */
    void c_(int errorCode);
}
