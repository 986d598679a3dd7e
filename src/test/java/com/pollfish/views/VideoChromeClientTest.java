/*
 * Checks that VideoChromeClient attaches a custom view to the activity's decor view when showing
 * it, and detaches it again when hiding it.
 */
package com.pollfish.views;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoChromeClientTest {

    @Test
    public void fullscreenVideoFillsTheWindowUntilHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoChromeClient client = new VideoChromeClient(activity);
        FrameLayout video = new FrameLayout(activity);
        // A null callback is passed; the test only checks where the view gets attached.
        client.onShowCustomView(video, null);
        assertSame(activity.getWindow().getDecorView(), video.getParent());
        client.onHideCustomView();
        assertNull(video.getParent());
    }
}
