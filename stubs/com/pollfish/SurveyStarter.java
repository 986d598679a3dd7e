package com.pollfish;

/**
 * Stand-in for the survey SDK's start with the app's key.
 * No survey server is reached, so no survey is offered.
 */
public final class SurveyStarter {
    public SurveyStarter(String apiKey) {
    }
}
