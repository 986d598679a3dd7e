/*
 * Finishes a ViewFader slide: at the end it hides the view on fade-out, turns sound effects back
 * on, and posts a ClickListenerRestorer that reads this object's view and listener.
 */
package com.pollfish.fade;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

final class FadeListener implements Animation.AnimationListener {

    final boolean visible;
    final View view;
    final View.OnClickListener clickListener;

    FadeListener(boolean visible, View view, View.OnClickListener clickListener) {
        this.visible = visible;
        this.view = view;
        this.clickListener = clickListener;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if(!visible)
            view.setVisibility(View.INVISIBLE);

        view.setSoundEffectsEnabled(true);
        // Posting defers the listener change until after this callback returns; a null
        // clickListener leaves the view with no click handler.
        new Handler().post(new ClickListenerRestorer(this));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
