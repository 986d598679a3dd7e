package com.pollfish.views;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

/** Stand-in for the survey SDK's panel web view (missing from the bundled SDK). */
public class PollfishWebView extends WebView {
    public PollfishWebView(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new LoseFocusInputConnection(this, super.onCreateInputConnection(outAttrs));
    }
}
