/*
 * Shows the help text resource as HTML in a WebView and records the screen visit; back presses go
 * to AppUtils.handleBack instead of the default finish.
 */
package com.galnoto.astrologytools.clickastro;

import android.os.Bundle;
import android.webkit.WebView;

import com.clickastro.tamil.astrology.R;

import java.util.ArrayList;

public class HelpActivity extends AvActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		String text=getResources().getString(R.string.text_help);
		WebView help = (WebView)findViewById(R.id.wbHelp);
		help.loadData(text, "text/html", null);

		AppUtils.trackScreen("/Help", this);
		AppUtils.noteUsage(this);
	}

	private ArrayList entries = new ArrayList();

	@Override
	public void onBackPressed()
	{
		AppUtils.handleBack(this);
	}

}
