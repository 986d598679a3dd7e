/*
 * Lists yoga names from Yogas.load in a ListView. Tapping a row opens YogasDescActivity with the
 * row position. As HoroscopeCallback it opens the file chooser, loads files, applies horoscope
 * data and saves last data, reloading the list after new data. Swipes go to SubLordActivity or
 * ShodasaVargaActivity unless the access mode is ModeZ. On create it restores up to three
 * last-saved entries from preferences into AppSettings.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.clickastro.tamil.astrology.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class YogasActivity extends AvActivity implements SwipeListener,AdapterView.OnItemClickListener,HoroscopeCallback  {


	private Context context;
	private ListView yogaList;
	public static ProgressDialog progressDialog = null;
	private ArrayList yogaNames;
	private Yogas yogas = new Yogas();
	
	
	
	private int listBitmapWidth,listBitmapHeight,listBitmapMarginTop,listBitmapMarginRight,yogasBitmapSize;
	private int listTextPaddingTop;
	private int titleBarHeight;
	private SwipeDetector gestureHandler;
	private SharedPreferences prefs;
	private int listIndex=0;
	private TitleBar titleBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context=this;
		setContentView(R.layout.activity_yogas);		
		AppUtils.initActivity(this);
		
		prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);
		
		
		yogaList = (ListView) findViewById(R.id.lvYogas);
		listTextPaddingTop = getResources().getDimensionPixelOffset(R.dimen.list_text_padding_top);
		yogasBitmapSize = getResources().getDimensionPixelOffset(R.dimen.yogasBitmapSize);
        listBitmapWidth = getResources().getDimensionPixelOffset(R.dimen.listBitmapWidth);
    	listBitmapHeight = getResources().getDimensionPixelOffset(R.dimen.listBitmapHeight);
		listBitmapMarginTop = getResources().getDimensionPixelOffset(R.dimen.listBitmapMarginTop);
		listBitmapMarginRight = getResources().getDimensionPixelOffset(R.dimen.listBitmapMarginRight);
		titleBarHeight = getResources().getDimensionPixelOffset(R.dimen.titleBarHeight);
		
		// yogaList must be found first, since loadYogas sets its adapter.
		loadYogas();
		
		// Replaces the detached bar that loadYogas just created with the bar in the layout.
		// Setting the callback lets the bar's menu button pass this activity to showMenu.
		titleBar=(TitleBar)findViewById(R.id.TitleBarYogas);
		titleBar.horoscopeCallback=this;
		
		gestureHandler = new SwipeDetector(this,this);
		
		// Counts the non-empty slots among LastSaved[0..2] and stores each at its own index, with
		// no compacting. If slots 0 and 2 are set, count is 2 and entries[1] keeps its previous
		// value.
		AppSettings.lastSavedCount = 0;
		for(int i=0; i<3; i++) {
			String savedEntry = prefs.getString("LastSaved["+i+"]", "");
			if(!savedEntry.equals("")) {
				AppSettings.lastSavedEntries[i] = savedEntry;
				AppSettings.lastSavedCount++;
			}
		}
		
		AppUtils.noteUsage(this);
		AppUtils.trackScreen("/Yogas", this);
		AppUtils.flush();
	}


	

	private void loadYogas() {
		TitleBar.currentTitle="Yogas";
		// This bar is never added to a layout, so neither onFinishInflate nor onMeasure runs for
		// it.
		titleBar = new TitleBar(this);

		yogas.load();
		
        yogaNames = yogas.names;
        // Copies the raw list into a String array. An element that is not a String throws
        // ClassCastException.
        String yogaArray[]=new String[yogaNames.size()];
        for (int i = 0; i < yogaNames.size(); i++) {
        	yogaArray[i] = (String)yogaNames.get(i);
		}
        YogaListAdapter adapter=new YogaListAdapter(this,context,yogaArray);
        yogaList.setAdapter(adapter);
        yogaList.setOnItemClickListener(this);
	

	}

	/**
	 * Opens the shared menu with this activity as callback, as the title bar's menu button does.
	 */
	public void ShowList(View v) {
		SCMainActivity.appHelper.showMenu(v,this);
		
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.activity_scmain, menu);
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res=true ;
        // Handle item selection
		
        switch (item.getItemId()) {
        case R.id.menu_settings	:
        	Intent intent= new Intent(this, SettingsActivity.class);
    		startActivity(intent);    
    		break;
        
        case R.id.menu_home	:
        	
        	Intent homeIntent = new Intent(this, SCMainActivity.class);
        	// CLEAR_TOP returns to an SCMainActivity already in the task and closes the activities
        	// above it.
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
            res=super.onOptionsItemSelected(item);
        }
        
        return res;
        

    
	}
	
	
	public void ShowUpgrade(View v) {
	}

	@Override
	public final void openFileChooser() {

		Intent intent = new Intent(context, FileOpenActivity.class);
		startActivityForResult(intent, 1);
 
	}

	/**
	 * Refreshes the shared helper before rebuilding the list from the new data. applyHoroscopeData
	 * does the same.
	 */
	public final void onFileLoaded(String filePath) {
		AppUtils.loadFile(filePath);
		SCMainActivity.appHelper.refresh();
		loadYogas();
	}

	@Override
	public final void applyHoroscopeData(String data) {
		AppUtils.setCurrentData(data);
		SCMainActivity.appHelper.refresh();
		loadYogas();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request 1 with RESULT_OK acts. A cancel changes nothing.
		if (requestCode == 1) {
			if(resultCode == RESULT_OK){
				// Uses AppSettings.openedFilePath. The result Intent itself is not read.
				AppUtils.openDataFile(AppSettings.openedFilePath, this,this);

			}

		}
	}
	
	public void onBackPressed() {
		AppUtils.handleBack(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch goes through the swipe detector before normal dispatch, so swipes register
		// over the list while the list still receives the event.
		gestureHandler.filterTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public final void onSwipe(int index) {
		// Refresh before the mode check, so it runs even when ModeZ ignores swipes.
		SCMainActivity.appHelper.refresh();
		if(SCMainActivity.accessMode.equals(AccessMode.ModeZ))return;
		// Cases 1 and 2 do nothing. Case 3 pushes SubLordActivity leftward and case 4 opens
		// ShodasaVargaActivity with the push-right animation.
		switch(index) {
		case 1: //top2bottom
			break;
		case 2: //left2right
			break;
		case 3: //right2left
			startActivity(new Intent(this, SubLordActivity.class));
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		case 4: //bottom2top
			startActivity(new Intent(this, ShodasaVargaActivity.class));
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			break;
		}
	}


	@Override
	public final void saveLastData(String data) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("LastSaved[0]", AppSettings.lastSavedEntries[0]);
		editor.putString("LastSaved[1]", AppSettings.lastSavedEntries[1]);
		editor.putString("LastSaved[2]", AppSettings.lastSavedEntries[2]);
		editor.commit();
		
	    File dir = getDir("LastData", Context.MODE_PRIVATE);
	    File file = new File(dir, "last_data");

	    try {
	    	FileOutputStream os = new FileOutputStream(file);
	    	try {
				os.write(data.getBytes());
				os.close();
			} catch (IOException e) { }
	    } catch (FileNotFoundException e) { }
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i("scme"," List Item Clicked");
		AppUtils.noteUsage(context);
		Intent intent = new Intent(this, YogasDescActivity.class);
	    // YogasDescActivity reads this position and adds 1 to it when indexing the yoga catalog.
	    intent.putExtra("com.galnoto.astrologytools.clickastro.SELINDEX", position);
	    startActivity(intent);
	}
		
	
}
