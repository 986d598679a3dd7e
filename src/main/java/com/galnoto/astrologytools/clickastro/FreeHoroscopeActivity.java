/*
 * Collects birth details and requests a horoscope for them. onCreate fills the form from the
 * shared AppUtils.birthData and the saved chart style, and wires up the spinners, the place
 * picker, the swipe detector and the title bar callback. On submit, onClick validates the name and
 * place, copies the form values and the parsed AppSettings coordinates back into
 * AppUtils.birthData, saves the chart style and starts a SubmitTask. requestHoroscope sends birth
 * data to the server, stores the reply under "horoData" and opens HoroscopeView.
 * applyHoroscopeData runs the other way: it rebuilds the AppSettings coordinate strings from
 * birthData and refreshes the form.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import av.core.text.StringPadder;

import com.avision.components.DPButton;
import com.clickastro.tamil.astrology.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Locale;

public class FreeHoroscopeActivity extends AvActivity implements
		View.OnClickListener,
		com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener,
		HoroscopeCallback,
		SwipeListener {
	/**
	 * Set to this activity in onCreate; openFileChooser uses it to build its intent.
	 */
	Context context ;
	private SwipeDetector touchHandler;
	/**
	 * Opens the same "AppSettings" preferences file as settings. This handle is used only by
	 * saveLastData.
	 */
	private SharedPreferences appSettings;
	/**
	 * Static, so it refers to the title bar of whichever instance ran onCreate last;
	 * applyHoroscopeData calls setTime on it.
	 */
	public static TitleBar titleBar;

	int languageIndex = 0;
	int timeCorrectionIndex = 0;
	Button submitButton;
	/**
	 * Holds the saved chart position ("HoroscopeChart") and the last server reply ("horoData").
	 */
	SharedPreferences settings;
	private Button placeOfBirthButton;
	private StringPadder formatter = new StringPadder();

	//For Google Places API
	private com.google.android.gms.common.api.GoogleApiClient apiClient;
	/**
	 * Receives the place details requested with getPlaceById in onActivityResult.
	 */
	private com.google.android.gms.common.api.ResultCallback<com.google.android.gms.location.places.PlaceBuffer> apiCallback = new ApiConnectionCallback(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.free_horo_screen);
		context = this;

		if(AppUtils.birthData == null){
			Log.i("scme","freehoroscope-oncreate-personObj is null");
		} else{
			Log.i("scme","freehoroscope-oncreate-personObj is not null");
		}

		titleBar = ((TitleBar) findViewById(R.id.TitleBarHoroscope));
		titleBar.horoscopeCallback = this;

		appSettings = getSharedPreferences("AppSettings", Activity.MODE_PRIVATE);
		Spinner spinnerChart = (Spinner) findViewById(R.id.chart_style);
		ArrayAdapter<CharSequence> chartStyleAdapter = ArrayAdapter.createFromResource(this,
				R.array.chart_style, android.R.layout.simple_spinner_item);
		chartStyleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerChart.setAdapter(chartStyleAdapter);

		// With enableAutoManage, the Places client connects and disconnects with this activity's
		// lifecycle and reports failures to onConnectionFailed.
		apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this).
				addApi(com.google.android.gms.location.places.Places.GEO_DATA_API).
				addApi(com.google.android.gms.location.places.Places.PLACE_DETECTION_API).
				enableAutoManage(this, this).
				build();

		// Limits place autocomplete results to cities.
		autocompleteFilter = new AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_CITIES).build();

		spinnerChart.setOnItemSelectedListener(new ChartStyleListener(this));
		// Position 1 is the default chart style; the saved choice read further down overrides it.
		spinnerChart.setSelection(1, true);

		Spinner languageSpinner = (Spinner) findViewById(R.id.language);
		ArrayAdapter<CharSequence> languageAdapter = ArrayAdapter.createFromResource(this,
				R.array.languages, android.R.layout.simple_spinner_item);
		languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		languageSpinner.setAdapter(languageAdapter);
		languageSpinner.setOnItemSelectedListener(new LanguageListener(this));

		Spinner timeCorrectionSpinner = (Spinner) findViewById(R.id.time_correction);
		ArrayAdapter<CharSequence> timeCorrectionAdapter = ArrayAdapter.createFromResource(this,
				R.array.time_correction, android.R.layout.simple_spinner_item);
		timeCorrectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timeCorrectionSpinner.setAdapter(timeCorrectionAdapter);
		timeCorrectionSpinner.setOnItemSelectedListener(new TimeCorrectionListener(this));

		DPButton btnDatePicker = (DPButton) findViewById(R.id.datePicker);
		DPButton btnTimePicker = (DPButton) findViewById(R.id.timePicker);
		btnTimePicker.setType(1);

		if (AppUtils.birthData != null) {
			int day = AppUtils.birthData.day;
			// birthData.month is 1-based, while DPButton.setDate takes Calendar's 0-based month,
			// so December is stored as 12 and passed as 11; onClick adds the 1 back.
			int month = AppUtils.birthData.month - 1;
			int year = AppUtils.birthData.year;
			int hour = AppUtils.birthData.hour;
			int minute = AppUtils.birthData.minute;

			btnDatePicker.setDate(year, month, day);
			btnTimePicker.setTime(hour, minute);

			// Only positions 0 to 2 are applied. A larger stored value leaves the spinner at its
			// default.
			if (AppUtils.birthData.timeCorrection < 3)
				timeCorrectionSpinner.setSelection(AppUtils.birthData.timeCorrection);
		}

		Log.i("scme", "appen.lagn: " + AppUtils.getLanguage());
		// Maps each three-letter language code to a spinner position, which assumes the order of
		// R.array.languages. An unmatched code leaves the spinner unchanged.
		if (AppUtils.getLanguage().equals("ENG"))
			languageSpinner.setSelection(0);
		else if (AppUtils.getLanguage().equals("HIN"))
			languageSpinner.setSelection(1);
		else if (AppUtils.getLanguage().equals("TAM"))
			languageSpinner.setSelection(2);
		else if (AppUtils.getLanguage().equals("TEL"))
			languageSpinner.setSelection(3);
		else if (AppUtils.getLanguage().equals("MAR"))
			languageSpinner.setSelection(4);
		else if (AppUtils.getLanguage().equals("KAN"))
			languageSpinner.setSelection(5);
		else if (AppUtils.getLanguage().equals("MAL"))
			languageSpinner.setSelection(6);

		settings = getSharedPreferences("AppSettings", Activity.MODE_PRIVATE);

		placeOfBirthButton = ((Button) findViewById(R.id.place_of_birth));
		placeOfBirthButton.setOnClickListener(new PlaceClickListener(this));

		if(AppUtils.birthData.place != null){
			placeOfBirthButton.setText(AppUtils.birthData.place);
		}
		// Seeds the place that onClick validates, so a stored place counts until a new one is
		// picked.
		AppSettings.selectedPlace = AppUtils.birthData.place;
		// The value is the position string written by onClick. An empty string means nothing was
		// saved yet, so position 1 is used.
		String savedChart = settings.getString("HoroscopeChart", "");
		if (savedChart.equals("")) {
			spinnerChart.setSelection(1, true);
		} else {
			spinnerChart.setSelection(Integer.parseInt(savedChart));
		}

		((TitleBar) findViewById(R.id.TitleBarHoroscope)).horoscopeCallback = this;
		EditText name = (EditText) findViewById(R.id.name);
		name.setText(AppUtils.birthData.name);

		// Concatenating with "" turns a null gender into "null". Any value other than "F",
		// including that one, checks the male button.
		String gender = "" + AppUtils.birthData.gender;
		System.out.println("test gender test>>>"+gender);
		if (gender.equals("F")) {
			((RadioButton) findViewById(R.id.radio_female)).setChecked(true);
		} else {
			((RadioButton) findViewById(R.id.radio_male)).setChecked(true);
		}

		this.submitButton = ((Button) findViewById(R.id.btn_submit));
		this.submitButton.setOnClickListener(this);
		findViewById(R.id.btn_sample).setOnClickListener(new SampleReportClickListener(this));

		// Swipes reach onSwipe; dispatchTouchEvent feeds every touch into this detector.
		touchHandler = new SwipeDetector(this, this);
		AppUtils.initActivity(this);
		Log.i("scme", " FHA Step 21");
		AppUtils.noteUsage(this);
		Log.i("scme", " FHA Step 22");
		AppUtils.trackScreen("/HoroscopeDataEntry", this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onClick disables the button and shows "Processing..", so coming back to this screen
		// makes it usable again.
		if (submitButton != null) {
			submitButton.setText("Continue");
			submitButton.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		// Any exception in the handler, such as a malformed coordinate string, is caught here, and
		// its stack trace is printed only in debug mode. If it happens after the button is
		// disabled, the button stays disabled until onResume resets it.
		try {
			switch (v.getId()) {
				case R.id.btn_submit: {

					String placeOfBirth = placeOfBirthButton.getText().toString().trim();
					boolean isValidationSucceeded = true;
					// Only the first failed check shows its message.
					if (((EditText) findViewById(R.id.name)).getText().toString().trim().length() <= 0) {
						Toast.makeText(this, "Please fill up your name correctly", Toast.LENGTH_LONG).show();
						isValidationSucceeded = false;
					} else if (placeOfBirth.equals("")) {
						Toast.makeText(this, "Please provide the place of birth", Toast.LENGTH_LONG).show();
						isValidationSucceeded = false;
					} else if (AppSettings.selectedPlace.trim().length() <= 0 ||
							AppSettings.latitude.trim().length() <= 0 || AppSettings.longitude.trim().length() <= 0
							|| AppSettings.timeZone.trim().length() <= 0
							) {
						// A place name can be shown while the coordinates or time zone are blank;
						// that case gets the same message as a missing place.
						isValidationSucceeded = false;
						Toast.makeText(this, "Please provide the place of birth", Toast.LENGTH_LONG).show();
					}

					if (isValidationSucceeded) {
						if (AppUtils.birthData == null) {
							Log.i("scme", "freehoroscope-onClick-personObj is null");
						} else {
							Log.i("scme", "freehoroscope-onClick-personObj is not null");
						}
						submitButton.setText("Processing..");
						submitButton.setEnabled(false);
						showLoading();

						DPButton btnDatePicker = (DPButton) findViewById(R.id.datePicker);
						DPButton btnTimePicker = (DPButton) findViewById(R.id.timePicker);
						Spinner timeCorrectionSpinner = (Spinner) findViewById(R.id.time_correction);

						AppUtils.birthData.day = btnDatePicker.getCalendar().get(Calendar.DAY_OF_MONTH);
						// Calendar.MONTH is 0-based, so January (0) is stored as 1.
						AppUtils.birthData.month = btnDatePicker.getCalendar().get(Calendar.MONTH) + 1;
						AppUtils.birthData.year = btnDatePicker.getCalendar().get(Calendar.YEAR);
						AppUtils.birthData.hour = btnTimePicker.getHour();
						AppUtils.birthData.minute = btnTimePicker.getMinute();
						// The place is stored untrimmed, although the check above used the trimmed
						// text.
						AppUtils.birthData.place = placeOfBirthButton.getText().toString();
						AppUtils.birthData.name = ((EditText) findViewById(R.id.name)).getText().toString().trim();
						AppUtils.birthData.gender = ((RadioButton) findViewById(R.id.radio_female)).isChecked() ? "F" : "M";

						// AppSettings.latitude must look like "DD.MMX": degrees before the dot,
						// exactly two minute digits after it, then one direction letter. For
						// example "12.58N" gives latDeg 12, latMin 58, latDir "N". A value with no
						// dot, or fewer than three characters after it, throws and is swallowed by
						// the catch below.
						String latitude = AppSettings.latitude;
						String tempLat = latitude.substring(0, latitude.indexOf("."));
						AppUtils.birthData.latDegree = Integer.parseInt(tempLat);
						tempLat = latitude.substring(latitude.indexOf(".") + 1);
						AppUtils.birthData.latMinute = Integer.valueOf(tempLat.substring(0, 2));
						AppUtils.birthData.latDirection = tempLat.substring(2, 3);

						// Longitude uses the same format, but the degrees can have three digits:
						// "077.35E" gives longDegree 77, longMinute 35 and longDirection "E".
						String longitude = AppSettings.longitude;
						String tempLong = longitude.substring(0, longitude.indexOf("."));
						AppUtils.birthData.longDegree = Integer.parseInt(tempLong);
						tempLong = longitude.substring(longitude.indexOf(".") + 1);
						AppUtils.birthData.longMinute = Integer.parseInt(tempLong.substring(0, 2));
						AppUtils.birthData.longDirection = tempLong.substring(2, 3);

						// The spinner position itself is stored as the time correction, and
						// onCreate selects it again when it is below 3.
						AppUtils.birthData.timeCorrection = timeCorrectionSpinner.getSelectedItemPosition();

						System.out.println("Timezone:" + AppSettings.timeZone
								+ " Long:" + tempLong
								+ " Latdgree:" + AppUtils.birthData.latDegree
								+ " Lat mnt: " + AppUtils.birthData.latMinute
								+ " lat dir:" + AppUtils.birthData.latDirection);

						Spinner chartSpinner = (Spinner) findViewById(R.id.chart_style);
						SharedPreferences.Editor editor = settings.edit();

						int chartStyle = chartSpinner.getSelectedItemPosition();
						// Saved as a string position, which onCreate parses back with
						// Integer.parseInt.
						editor.putString("HoroscopeChart", String.valueOf(chartStyle).trim());
						editor.commit();

						new SubmitTask(this, (byte) 0).execute(new Void[0]);
						AppUtils.trackScreen("continue", this);
					}
				}
				break;
			}
		} catch (Exception e) {
			if (AppSettings.debug)
				e.printStackTrace();
		}

	}

	@Override
	public final void onConnectionFailed(ConnectionResult connectionResult) {
	}

	@Override
	public final void onSwipe(int dir) {
		SCMainActivity.appHelper.refresh();
		// Swipes do nothing in ModeZ. Direction 3 opens RasiActivity and 4 opens SettingsActivity, and
		// other directions are ignored. The refresh runs in every case.
		if (!SCMainActivity.accessMode.equals(AccessMode.ModeZ))
			switch (dir) {
				case 3:
					startActivity(new Intent(this, RasiActivity.class));
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					break;
				case 4:
					startActivity(new Intent(this, SettingsActivity.class));
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					break;
			}
	}

	// Let the swipe detector see every touch before normal dispatch.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		touchHandler.filterTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public final void openFileChooser() {
		// Request code 2 is matched in onActivityResult, which then opens
		// AppSettings.openedFilePath with this activity as the callback.
		Intent intent = new Intent(context, FileOpenActivity.class);
		startActivityForResult(intent, 2);
	}

	@Override
	public final void applyHoroscopeData(String data) {
		// Each number is padded to a fixed width: 2 for latitude degrees, 3 for longitude degrees
		// and 2 for minutes. This keeps the two minute digits in the place onClick reads them
		// from.
		AppUtils.setCurrentData(data);
		String lat = StringPadder.pad(String.valueOf(AppUtils.birthData.latDegree), 2)
				+ "." + StringPadder.pad(String.valueOf(AppUtils.birthData.latMinute), 2)
				+ AppUtils.birthData.latDirection;
		String lon = StringPadder.pad(String.valueOf(AppUtils.birthData.longDegree), 3)
				+ "." + StringPadder.pad(String.valueOf(AppUtils.birthData.longMinute), 2)
				+ AppUtils.birthData.longDirection;
		String tz = StringPadder.pad(String.valueOf(AppUtils.birthData.tzDegree), 2)
				+ "." + StringPadder.pad(String.valueOf(AppUtils.birthData.tzMinute), 2)
				+ AppUtils.birthData.tzDirection;

		// Overwrites the global place and coordinates, so a later submit validates against the
		// loaded data.
		AppSettings.selectedPlace = AppUtils.birthData.place;
		AppSettings.latitude = lat;
		AppSettings.longitude = lon;
		AppSettings.timeZone = tz;

		SCMainActivity.appHelper.refresh();

		titleBar.setTime();
		titleBar.invalidate();

		int year = AppUtils.birthData.year;
		int month = AppUtils.birthData.month;
		int day = AppUtils.birthData.day;
		int hour = AppUtils.birthData.hour;
		int min = AppUtils.birthData.minute;
		((DPButton) findViewById(R.id.datePicker)).setDate(year, month - 1, day);
		((DPButton) findViewById(R.id.timePicker)).setTime(hour, min);
		placeOfBirthButton.setText(AppUtils.birthData.place);
		((EditText) findViewById(R.id.name)).setText(AppUtils.birthData.name);
		// Only "M" checks male and anything else checks female. onCreate instead tests for "F" and
		// falls back to male.
		if (AppUtils.birthData.gender.equals("M"))
			((RadioButton) findViewById(R.id.radio_male)).setChecked(true);
		else
			((RadioButton) findViewById(R.id.radio_female)).setChecked(true);
	}

	@Override
	public final void saveLastData(String details) {
		// Stores the three entries of AppSettings.lastSavedEntries under indexed keys. It then
		// writes details to the private file "last_data" in the "LastData" directory, replacing
		// its earlier contents.
		SharedPreferences.Editor editor = appSettings.edit();
		editor.putString("LastSaved[0]", AppSettings.lastSavedEntries[0]);
		editor.putString("LastSaved[1]", AppSettings.lastSavedEntries[1]);
		editor.putString("LastSaved[2]", AppSettings.lastSavedEntries[2]);
		editor.commit();

		File file = new File(getDir("LastData", Context.MODE_PRIVATE), "last_data");

		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(file);

			try {
				// getBytes uses the platform default charset.
				fileOutputStream.write(details.getBytes());
			} finally {
				fileOutputStream.close();
			}
		} catch (IOException e) {
			Toast.makeText(FreeHoroscopeActivity.this, "Error!!",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Two request codes come back here: 2 from openFileChooser and placePickerRequestCode
		// (101) from the place picker.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			AppUtils.openDataFile(AppSettings.openedFilePath, this, this);
		} else if (requestCode == placePickerRequestCode) {

			if (resultCode == RESULT_OK) {
				// The details lookup is asynchronous. The button shows the place name right away,
				// and the result is delivered to apiCallback.
				com.google.android.gms.location.places.Place place = com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(this, data);
				String placeId = place.getId();
				com.google.android.gms.location.places.Places.GeoDataApi.getPlaceById(apiClient, placeId).setResultCallback(apiCallback);
				placeOfBirthButton.setText(place.getName());
			} else if (resultCode == 2) {
				Log.i("test", com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(this, data).getStatusMessage());
			}
		}
	}

	// Sends the birth data to the server and opens the horoscope view on success.
	static void requestHoroscope(FreeHoroscopeActivity activity, String birthData) {
		if (birthData != null) {
			String horoData;
			try {
				// Takes the first three letters of the language name in upper case, for example
				// "Tamil" gives "TAM". Locale.ENGLISH keeps the casing independent of the device
				// locale. A name shorter than three characters throws, which the catch below
				// handles.
				String language = HoroscopeView.languageName.substring(0, 3).toUpperCase(Locale.ENGLISH);
				// The birth data is URL-encoded as UTF-8 in the "j" parameter. The trimmed reply
				// is URL-decoded as ISO-8859-1.
				String response = URLDecoder.decode(HttpClient.get(SCMainActivity.getServerUrl()
						+ SCMainActivity.getRequestPath() + "?j=" + URLEncoder.encode(birthData, "utf-8")
						+ "&l=" + language + "&nc=0&device_id=" + DeviceInfo.deviceId, activity).trim(),
						"iso-8859-1");
				// The reply is split at its first '#', so "123#abc" gives paymentId "123" and
				// horoData "abc". A reply with no '#' makes substring(0, -1) throw, which ends in
				// the failure toast.
				paymentId = response.substring(0, response.indexOf("#"));
				SharedPreferences.Editor editor = activity.settings.edit();
				horoData = response.substring(response.indexOf("#") + 1);
				editor.putString("horoData", horoData);
				editor.commit();
				Log.i("payid", paymentId + "- 1");
			} catch (Exception e) {
				if (AppSettings.debug)
					e.printStackTrace();
				// A null horoData leads to the failure branch below, which re-enables the submit
				// button.
				horoData = null;
			}
			if (horoData != null) {
				activity.startActivity(new Intent(activity, HoroscopeView.class));
			} else {
				Toast.makeText(activity, "Unable to send horoscope request", Toast.LENGTH_LONG).show();
				activity.submitButton.setText("Continue");
				activity.submitButton.setEnabled(true);
			}
		} else {
			Toast.makeText(activity, "Unable to prepare birth data", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Shared by all instances. It stays "000" until a reply has been parsed.
	 */
	public static String paymentId = "000";
	private static final LatLngBounds BOUNDS = new LatLngBounds(
			new LatLng(-34.041458, 150.790100), new LatLng(-33.682247, 151.383362));


	//For Places API
	AutocompleteFilter autocompleteFilter;

	int placePickerRequestCode = 101;
	private String lastPlaceQuery = "";

}
