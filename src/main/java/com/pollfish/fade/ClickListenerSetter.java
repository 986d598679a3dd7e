/*
 * Posted by ViewFader's API 16 fade fallback so the click listener is set once queued work runs; a
 * null listener clears the view's click handler.
 */
package com.pollfish.fade;

import android.view.View;

final class ClickListenerSetter implements Runnable {
    final View view;
    final View.OnClickListener clickListener;

    ClickListenerSetter(View view, View.OnClickListener clickListener) {
        this.view = view;
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        view.setOnClickListener(clickListener);
    }
}
