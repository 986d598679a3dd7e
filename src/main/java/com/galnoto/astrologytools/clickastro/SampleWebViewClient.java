package com.galnoto.astrologytools.clickastro;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Closes the marriage-matching sample's "Please wait..." once its page has loaded. */
final class SampleWebViewClient extends WebViewClient {
    final WebViewMrgSample activity;

    SampleWebViewClient(WebViewMrgSample webViewMrgSample) {
        activity = webViewMrgSample;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.progressDialog.dismiss();
    }
}
