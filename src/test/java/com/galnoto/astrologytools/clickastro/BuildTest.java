/*
 * Checks two things under Robolectric. The help layout must inflate in a plain AppCompat activity,
 * with a WebView as wbHelp, under the app theme. SwipeDetector must report a fling's direction
 * only when the fling stays within its distance and speed limits.
 */
package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.clickastro.tamil.astrology.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void appLayoutInflatesUnderTheAppCompatTheme() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        activity.setContentView(R.layout.activity_help);
        assertTrue(activity.findViewById(R.id.wbHelp) instanceof WebView);
        assertEquals(R.style.AppTheme, activity.getApplicationInfo().theme);
    }

    @Test
    public void swipeDetectorReportsTheDirectionOfAFlingWithinItsDistances() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        List<Integer> swipes = new ArrayList<>();
        // The callback appends each reported direction code to swipes.
        SwipeDetector detector = new SwipeDetector(activity, swipes::add);
        // A 300 px leftward move at x-velocity 900 is accepted, as is a 300 px downward move at
        // y-velocity 900.
        assertTrue(detector.onFling(event(400, 100), event(100, 120), 900, 0));
        assertTrue(detector.onFling(event(100, 100), event(120, 400), 0, 900));
        // too far, and too slow
        assertEquals(false, detector.onFling(event(500, 100), event(100, 100), 900, 0));
        assertEquals(false, detector.onFling(event(400, 100), event(100, 100), 100, 0));
        // Only the two accepted flings reached the callback, in the order they were made.
        assertEquals(List.of(3, 2), swipes);
    }

    private static MotionEvent event(float x, float y) {
        // Down time, event time and meta state are zero; only the position varies between events.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0);
    }
}
