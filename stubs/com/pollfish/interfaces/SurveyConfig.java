package com.pollfish.interfaces;

/** Stand-in for the survey SDK's SurveyConfig (missing from the bundled SDK). */
public interface SurveyConfig {
}
