/*
 * Shows the sample horoscope report PDF in a WebView through the Google Docs viewer. The language
 * code comes from the first three letters of HoroscopeView.languageName, which must have at least
 * three characters. An indeterminate progress dialog is shown after the load starts, and
 * ReportWebViewClient receives this activity.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.clickastro.tamil.astrology.R;

import java.util.Locale;

public class WebViewSamplereport extends Activity {
	WebView webView;
	String url=null;
	ProgressDialog progressDialog;

	protected void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_sample_report);
		webView = (WebView) findViewById(R.id.web_view);

		String lang=HoroscopeView.languageName.substring(0, 3).toLowerCase(Locale.ENGLISH);
		if(lang.equals(""))lang="ENG";
		// For example, "English" gives l=eng.
		String url = SCMainActivity.getServerUrl()+"get-sample-pdf.php?l="+lang.toLowerCase(); 
		String encodedURL = url; 
		// The server URL goes in unencoded here, because encodedURL is the raw string. It carries
		// a single l parameter, so it stays inside the viewer's url value only while getServerUrl
		// itself adds no &.
		String viewerUrl = "http://docs.google.com/gview?embedded=true&url=" + encodedURL;

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); 
		webSettings.setLoadWithOverviewMode(true);				

		webView.loadUrl(viewerUrl);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();


		webView.setWebViewClient(new ReportWebViewClient(this));
	}
}
