/*
 * Touch interceptor for PopupHelper's window: a touch outside the popup dismisses it and is
 * consumed, and every other event returns false so the window handles it normally.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {
    final PopupHelper popup;
    PopupTouchListener(PopupHelper popup) {
        this.popup = popup;
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
            popup.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
