package com.pollfish.constants;

/** Stand-in for the survey SDK's panel states (missing from the bundled SDK). */
public final class ViewState {
    public static final int PANEL_SHOWN = 1;
    public static final int HIDDEN = 2;
    public static final int BUTTON_SHOWN = 3;

    private ViewState() {
    }
}
