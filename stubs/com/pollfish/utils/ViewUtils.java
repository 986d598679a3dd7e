package com.pollfish.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Stand-in for the survey SDK's view helpers (missing from the bundled SDK). */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void runOnMainThread(Context context, Runnable task) {
        new Handler(context.getMainLooper()).post(task);
    }

    public static void checkActivity(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            throw new IllegalArgumentException("No activity to show the panel in");
        }
    }

    public static boolean supportsSlideAnimation(View view) {
        return true;
    }

    /** Slides the view in from the bottom and returns the started animation. */
    public static Animation animateIn(View view, int mode) {
        return slide(view, 1, 0);
    }

    /** Slides the view out to the bottom and returns the started animation. */
    public static Animation animateOut(View view, int mode) {
        return slide(view, 0, 1);
    }

    private static Animation slide(View view, float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(400);
        view.startAnimation(animation);
        return animation;
    }
}
