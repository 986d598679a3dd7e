package com.pollfish.views;

import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * Web view input connection that detects the end of the text writing and triggers the loseFocus js function
 */
final class LoseFocusInputConnection extends InputConnectionWrapper {

    /**
     * The web view to trigger event
     */
    final PollfishWebView webView;

    /**
     * Constructor
     * @param webView           the web view to trigger event
     * @param targetConnection  the target connection
     */
    public LoseFocusInputConnection(PollfishWebView webView, InputConnection targetConnection) {
        super(targetConnection, false);
        this.webView = webView;
    }

    /**
     * Called when an editor action such as the keyboard done button is performed
     */
    @Override
    public final boolean performEditorAction(int actionCode) {
        webView.loadUrl("javascript:Pollfish.mobile.interface.loseFocus(true);");
        return true;
    }

    /**
     * Called when an auto complete suggestion is selected
     */
    @Override
    public final boolean commitCompletion(CompletionInfo text) {
        webView.loadUrl("javascript:Pollfish.mobile.interface.loseFocus(true);");
        return super.commitCompletion(text);
    }

}
