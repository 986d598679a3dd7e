package com.pollfish.network;

import android.app.Activity;

import com.pollfish.interfaces.SurveyConfig;
import com.pollfish.models.AppState;
import com.pollfish.models.Survey;

import org.json.JSONObject;

/**
 * Stand-in for the survey SDK's report to its server (missing from the bundled SDK). The
 * survey server can't be had and no survey is offered, so a request sends nothing.
 */
public class PostRequestTask {
    public PostRequestTask(AppState session, String url, int apiId, String apiKey, JSONObject body,
            SurveyConfig config, Activity activity, boolean immediate, Survey survey, int surveyType) {
    }

    public void executeRequest(Void... params) {
    }
}
