package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.view.View;

import com.clickastro.tamil.astrology.R;

/** Rate Now opens the store, Needs work the enquiry form, Later goes on to the exit question. */
final class RateDialogClickListener implements View.OnClickListener {
    private final SCMainActivity activity;
    private final Dialog dialog;

    RateDialogClickListener(SCMainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (view.getId() == R.id.btn_yes) {
            activity.openMarketRating();
        } else if (view.getId() == R.id.btn_need) {
            activity.openRatingEnquiry();
        } else {
            activity.confirmExit();
        }
    }
}
