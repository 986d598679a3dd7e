package com.pollfish.interfaces;

/** Stand-in for the survey SDK's PanelOpenedListener (missing from the bundled SDK). */
public interface PanelOpenedListener {
    void onPanelOpened();
}
