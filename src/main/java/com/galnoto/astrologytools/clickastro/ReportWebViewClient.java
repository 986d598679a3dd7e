package com.galnoto.astrologytools.clickastro;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Closes the horoscope sample's "Please wait..." once its page has loaded. */
final class ReportWebViewClient extends WebViewClient {
    final WebViewSamplereport activity;

    ReportWebViewClient(WebViewSamplereport webViewSamplereport) {
        activity = webViewSamplereport;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.progressDialog.dismiss();
    }
}
