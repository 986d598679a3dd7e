/*
 * Posted by FadeListener at animation end; reinstalls its stored click listener on its view.
 */
package com.pollfish.fade;

final class ClickListenerRestorer implements Runnable {

    final FadeListener owner;

    ClickListenerRestorer(FadeListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.view.setOnClickListener(owner.clickListener);
    }
}
