/*
 * Sends the attributes held by a retry task's AttributesSender; AttributesRetryTask posts it with
 * a 2000 ms delay once the session has an id.
 */
package com.pollfish.layouts;

import android.app.Activity;

import java.lang.ref.WeakReference;

import com.pollfish.network.PostRequestTask;

final class DelayedAttributesRunnable implements Runnable {
    final AttributesRetryTask retryTask;
    /**
     * Must be assigned before run; AttributesRetryTask sets it just before posting.
     */
    WeakReference activityRef;

    DelayedAttributesRunnable(AttributesRetryTask retryTask) {
        this.retryTask = retryTask;
    }

    @Override
    public final void run() {
        // Skipped when the activity has been collected or the survey is done; unlike
        // AttributesSender's direct send, false is passed as the eighth argument.
        if (activityRef.get() != null && !this.retryTask.sender.layout.surveyDone)
            new PostRequestTask(this.retryTask.sender.layout.session,
                    PollfishLayout.serverUrl + "/v2/device/set/attributes", PollfishLayout.apiId,
                    PollfishLayout.apiKey, this.retryTask.sender.attributes,
                    this.retryTask.sender.layout.deviceData, ((Activity) activityRef.get()), false,
                    null, this.retryTask.sender.layout.surveyType).executeRequest();
    }
}
