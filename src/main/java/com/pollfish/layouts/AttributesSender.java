/*
 * Sends user attributes to the /v2/device/set/attributes endpoint, or polls until the session has
 * an id. Without an id it starts a Timer whose AttributesRetryTask reads this sender's layout and
 * attributes and, once an id appears, posts a DelayedAttributesRunnable that sends them.
 */
package com.pollfish.layouts;

import java.util.Timer;

import org.json.JSONObject;

import com.pollfish.network.PostRequestTask;

final class AttributesSender implements Runnable {
    final PollfishLayout layout;
    final JSONObject attributes;

    AttributesSender(PollfishLayout layout, JSONObject attributes) {
        this.layout = layout;
        this.attributes = attributes;
    }

    @Override
    public final void run() {

        try {
            // Until the session is ready, poll for it before sending
            if (layout.session.getSessionId() == null) {
                Timer timer = new Timer();
                // First check after 200 ms, then every 500 ms, on the Timer's own thread.
                timer.schedule(new AttributesRetryTask(this, timer), 200L, 500L);
            } else if (!layout.surveyDone) {
                new PostRequestTask(layout.session, PollfishLayout.serverUrl + "/v2/device/set/attributes",
                        PollfishLayout.apiId, PollfishLayout.apiKey, this.attributes, layout.deviceData,
                        layout.getActivity(), true, null, layout.surveyType).executeRequest();
            }
        } catch (Exception ignored) { }
    }
}
