package com.pollfish.e;

/**
 * Stand-in for the survey SDK's start with the app's key (short name as the code writes it).
 * No survey server is reached, so no survey is offered.
 */
public final class b {
    public b(String apiKey) {
    }
}
