package com.pollfish.interfaces;

/** Stand-in for the survey SDK's PanelClosedListener (missing from the bundled SDK). */
public interface PanelClosedListener {
    void onPanelClosed();
}
