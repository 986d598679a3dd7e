/*
 * Builds in code a screen describing one yoga: a title bar tagged "Yoga Description" above a
 * scroll view holding the yoga's name and text. The row index comes from the SELINDEX extra
 * (default 0) and is kept in the static selectedIndex. A fresh Yogas instance is loaded and asked
 * for that yoga's info against AppUtils.planetLongitudes. The text lists the rules under a
 * localized heading, followed by the description.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import av.Yoga.YogaInfo;

import com.clickastro.tamil.astrology.R;

import av.core.text.StringPadder;

public class YogasDescActivity extends AvActivity{

	public static int selectedIndex;
	public  YogaInfo yogaInfo;
	private int titleBarHeight;
	ScrollView scrollView;
	private LinearLayout rootLayout;
	private TitleBar titleBar;
	private Yogas yogas;
	private TextView nameView,detailView;
	private String headerText,bodyText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		selectedIndex= intent.getIntExtra("com.galnoto.astrologytools.clickastro.SELINDEX", 0);
		
		titleBarHeight = getResources().getDimensionPixelOffset(R.dimen.titleBarHeight);
		yogas= new Yogas();
		yogas.load();
		yogaInfo = new YogaInfo();
		
		// Catalog codes start at index 1, so list position 0 maps to codes[1] and position 2 to
		// codes[3]. This relies on Yogas.names following the same order.
		yogaInfo = yogas.getInfo(yogas.catalog.codes[selectedIndex +1], AppUtils.planetLongitudes);
	
	
		rootLayout=new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		
		LinearLayout linearlayout=new LinearLayout(this);
		linearlayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,titleBarHeight));
		
		titleBar=new TitleBar(this);
		titleBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		// The tag must be set before the bar is measured. This tag hides the menu and user images
		// and skips the time suffix in the title.
		titleBar.setTag("Yoga Description");
		linearlayout.addView(titleBar);
		
		rootLayout.addView(linearlayout);
		
		scrollView = new ScrollView(this);
		// The alpha byte 00 makes this fully transparent despite the red channel.
		scrollView.setBackgroundColor(0x00FF0000);
		scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		scrollView.setPadding(0, 0, 0,50);  //padding for scroll drag at end of the String
		
		
		LinearLayout subLayout = new LinearLayout(this);
		subLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		subLayout.setOrientation(LinearLayout.VERTICAL);
		
		nameView = new TextView(this);
		nameView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		nameView.setPadding(10, 12, 0, 10);
		nameView.setTextColor(Color.BLACK);
		nameView.setTypeface(AppUtils.typeface, Typeface.BOLD);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppSettings.headingTextSize);
		nameView.setText(yogaInfo.name);
		nameView.setEnabled(false);
		subLayout.addView(nameView);
		
		// The heading text comes from AppSettings.labels under the key rLogic.
		headerText =StringPadder.lookup(AppSettings.labels, "rLogic") +" :";
		
		bodyText = "";
		// Rules run from index 1 through ruleCount inclusive, so rules[0] is never shown.
		// ruleCount 2 gives rules[1] and rules[2], each followed by a newline, and 0 gives an
		// empty body.
		for (int i = 1; i <=yogaInfo.ruleCount; i++) {
			bodyText += yogaInfo.rules[i] +"\n";
		}
		detailView = new TextView(this);
		detailView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		detailView.setPadding(10, 0, 10, 10);
		detailView.setTypeface(AppUtils.typeface, Typeface.NORMAL);
		detailView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppSettings.bodyTextSize);
		// The text reads: heading, a newline, each rule on its own line, a blank line, then the
		// description.
		detailView.setText(headerText +"\n"+bodyText+"\n"+ yogaInfo.description);
		subLayout.addView(detailView);
		
		scrollView.addView(subLayout);
		rootLayout.addView(scrollView);
		
		setContentView(rootLayout);
		AppUtils.initActivity(this);
		AppUtils.trackScreen("/YogasDescription", this);
		AppUtils.flush();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_scmain, menu);
		return true;
	}


	/**
	 * Settings, Data, AstroTime and Rasi open their activities, and Home returns to the existing
	 * SCMainActivity with CLEAR_TOP. Any other item goes to the superclass, whose result is
	 * returned.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res = true;
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_settings	:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		case R.id.menu_home	:
			Intent homeIntent = new Intent(this, SCMainActivity.class);
        	homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	startActivity(homeIntent);
            break;
		case R.id.menu_data:
			startActivity(new Intent(this, PersonalDataActivity.class));
			break;
		case R.id.menu_astrotime:
			startActivity(new Intent(this, AstroTimeActivity.class));
			break;
		case R.id.menu_rasi:
			startActivity(new Intent(this, RasiActivity.class));
			break;
		default:
			res = super.onOptionsItemSelected(item);
		}

		return res;
	}

}
