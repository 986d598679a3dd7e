/*
 * Shows a sample marriage-matching report PDF in a WebView through the Google Docs viewer. It
 * hides the title bar's upgrade and menu images and shows a cancelable progress dialog. It then
 * builds the server PDF URL from a three-letter language code and the "region" intent extra, and
 * hands SampleWebViewClient this activity.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.clickastro.tamil.astrology.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class WebViewMrgSample extends Activity {

    WebView webView;
    String url = null;
    ProgressDialog progressDialog;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.webview_mrg_sample);
        webView = (WebView) findViewById(R.id.web_view);
        findViewById(R.id.upgrade_image).setVisibility(View.GONE);
        findViewById(R.id.menu_image).setVisibility(View.GONE);
        progressDialog = ProgressDialog.show(this, null, "Please wait...", false, true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Needs HoroscopeView.languageName to have at least three characters, or substring throws.
        // Example: "English" gives "eng".
        String lang = HoroscopeView.languageName.substring(0, 3).toLowerCase(Locale.ENGLISH);
        if (lang.equals("")) lang = "ENG";
        String region = getIntent().getStringExtra("region");
        // With languageName "English" and region extra "south", l=eng-south. A missing extra gives
        // eng-null through string concatenation.
        String url = SCMainActivity.getServerUrl()+"get-sample-pdf.php?t=por&l=" + lang.toLowerCase() + "-" + region;
        String encodedURL = url;
        try {
            // The whole server URL is encoded, so its ? and & stay inside the viewer's url
            // parameter and are not read as viewer parameters. If encoding fails, the raw URL is
            // used.
            encodedURL = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.url = "http://docs.google.com/gview?embedded=true&url=" + encodedURL;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.loadUrl(this.url);
        System.out.println("Url>>> " + this.url);
        webView.setWebViewClient(new SampleWebViewClient(this));
    }
}
