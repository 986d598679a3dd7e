package com.pollfish.models;

/** Stand-in for the survey SDK's survey (missing from the bundled SDK); none is offered. */
public class Survey {
    public boolean isCompleted() {
        return true;
    }

    public String getOverlayColor() {
        return "#55000000";
    }

    public boolean useHardwareLayer() {
        return false;
    }
}
