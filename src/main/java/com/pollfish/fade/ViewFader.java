/*
 * Shows or hides a view with an animation and sets its click listener during or after the
 * animation. On API 16 devices where ViewUtils reports no slide support, a 700 ms alpha fade runs
 * and the listener is posted at once; otherwise ViewUtils builds the slide for animationMode and a
 * FadeListener applies the listener when it ends.
 */
package com.pollfish.fade;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.pollfish.utils.ViewUtils;

public final class ViewFader {
    public static void animateVisibility(View view, int animationMode, boolean showIn, View.OnClickListener clickListener) {
        // Made visible before animating so a fade-in has something to draw; on fade-out, hiding is
        // left to the end listeners.
        if(showIn)
            view.setVisibility(View.VISIBLE);

        // Plain alpha fade as a fallback on API 16
        if(!ViewUtils.supportsSlideAnimation(view) && Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            AlphaAnimation alphaAnimation;
            if(showIn)
                alphaAnimation = new AlphaAnimation(0, 1);
            else
                alphaAnimation = new AlphaAnimation(1, 0);

            alphaAnimation.setDuration(700);

            if(!showIn)
                alphaAnimation.setAnimationListener(new FadeOutEndListener(
                        view));

            view.startAnimation(alphaAnimation);
            new Handler().post(new ClickListenerSetter(view, clickListener));
        } else {
            Animation animation = showIn ? ViewUtils.animateIn(view,
                    animationMode) : ViewUtils.animateOut(view, animationMode);

            animation.setAnimationListener(new FadeListener(showIn, view, clickListener));
        }
    }
}
