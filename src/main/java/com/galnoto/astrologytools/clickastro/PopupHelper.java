/*
 * Holds a PopupWindow and its settings. The constructor creates the window and installs a touch
 * interceptor that dismisses it on outside touches. setContentView records the view and puts it
 * into the window. show throws unless setContentView came first; it then applies background,
 * wrap-content size, touch and focus settings, and sets the content view again.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupHelper {
    protected PopupWindow popupWindow;
    protected WindowManager windowManager;
    protected View contentView;
    protected Drawable background = null;
    protected Context context;

    public PopupHelper(Context context) {
        this.context = context;
        
        popupWindow = new PopupWindow(context);
        popupWindow.setTouchInterceptor(new PopupTouchListener(this));
        
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    }
    
    /**
     * Empty hook that subclasses may override; nothing in this class calls it.
     */
    protected void onDismiss() {
    }

    protected final void show() {
        // Fails before any window setting changes when no view was given.
        if (contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        // A background drawable is always installed, an empty BitmapDrawable when none was set.
        if (background == null) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            popupWindow.setBackgroundDrawable(background);
        }
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Outside-touchable lets ACTION_OUTSIDE events reach PopupTouchListener, which dismisses
        // the window.
        popupWindow.setOutsideTouchable(true);

        popupWindow.setContentView(contentView);
    }
    
    public final void setContentView(View contentView) {
        this.contentView = contentView;
        popupWindow.setContentView(contentView);
    }
    
    public final void dismiss() {
        popupWindow.dismiss();
    }
}
