/*
 * End callback for the API 16 alpha fade-out: once the fade finishes the view becomes invisible
 * and its click listener is removed, so a hidden view stops taking clicks.
 */
package com.pollfish.fade;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutEndListener implements Animation.AnimationListener {

    final View view;

    FadeOutEndListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);
        view.setOnClickListener(null);
    }
}
