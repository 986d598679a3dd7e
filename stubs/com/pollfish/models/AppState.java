package com.pollfish.models;

/**
 * Stand-in for the survey SDK's session (missing from the bundled SDK). No survey server is
 * reached, so there is no session id and no open button.
 */
public class AppState {
    public int getAnimationMode() {
        return 0;
    }

    public boolean isOpenButtonDisabled() {
        return true;
    }

    public String getSessionId() {
        return null;
    }
}
