package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.widget.RatingBar;

/** Four or five stars go to the store; fewer open the enquiry form to say what needs work. */
final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    private final SCMainActivity activity;
    private final Dialog dialog;

    RatingChangeListener(SCMainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        dialog.dismiss();
        if (rating >= 4) {
            activity.openMarketRating();
        } else {
            activity.openRatingEnquiry();
        }
    }
}
