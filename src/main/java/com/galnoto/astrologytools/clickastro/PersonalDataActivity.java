package com.galnoto.astrologytools.clickastro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import av.calc.ChartCalculator;
import av.calc.common.ChartResult;
import av.core.text.StringPadder;
import av.calc.input.ChartInput;

import com.avision.components.DPButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements OnConnectionFailedListener because enableAutoManage in onCreate passes this activity
 * as the failure listener, and HoroscopeCallback for the file-open, data-apply and last-data-save
 * hooks overridden near the end.
 */
public class PersonalDataActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, HoroscopeCallback {

  /**
   * maleRadio and maleRadioPrimary are both bound to the same radio_male view in onCreate;
   * computeChart reads maleRadio, showBirthData checks maleRadioPrimary.
   */
  static RadioButton maleRadio;
  /**
   * These views are static so the static computeChart can read them; they hold the views of the
   * most recently created instance of this activity.
   */
  public static EditText nameField;
  public static RadioButton maleRadioPrimary;
  public static RadioButton femaleRadio;
  public static TextView tzDegreeText;
  public static TextView tzMinuteText;
  public static TextView tzDirText;
  public static TextView longMinText;
  public static TextView longDegText;
  public static TextView longDirText;
  public static TextView latDegText;
  public static TextView latMinText;
  public static TextView latDirText;
  public static DPButton dobButton;
  public static DPButton tobButton;
  public static Spinner timeCorrectionSpinner;
  public static Button placeButton;
  /**
   * Set by computeChart to "M" when maleRadio is checked, otherwise "F", and copied into
   * AppUtils.birthData.gender.
   */
  public static String gender;
  private static final LatLngBounds PLACE_BOUNDS = new LatLngBounds(
      new LatLng(-34.041458, 150.790100), new LatLng(-33.682247, 151.383362));
  /**
   * Built in onCreate to restrict autocomplete suggestions to cities.
   */
  AutocompleteFilter autocompleteFilter;
  LatLng lastLatLng;
  /**
   * Auto-managed Places client; onActivityResult uses it to look up the details of an
   * autocompleted place by its id.
   */
  private GoogleApiClient apiClient;
  /**
   * The "AppSettings" preferences, which hold the recent profile names under the keys LastSaved[0]
   * to LastSaved[2].
   */
  SharedPreferences appSettings;
  Context context;
  private InputFilter digitFilter;
  private InputFilter symbolFilter;
  StringPadder stringPadder = new StringPadder();
  String rewardType = "reward";
  /**
   * The spinner position is the index into this array, and that index is stored as TCorr and used
   * in computeChart's time zone arithmetic, so the order of the entries must not change.
   */
  private String[] timeCorrectionOptions = {"Standard Time", "Summer Time (Daylight Saving)", "Double Summer Time", "War Time"};
  private java.util.ArrayList arrayNulllist = new java.util.ArrayList();
  /**
   * Copied from TitleBar.currentTitle in onCreate; openSelectedScreen matches it against fixed
   * titles to choose the next activity.
   */
  String selectedPage = "";
  /**
   * Request code for the Places autocomplete result, distinct from 1 (place editor) and 2 (file
   * chooser) in onActivityResult.
   */
  int placePickerRequestCode = 101;
  Handler handler = new Handler();
  /**
   * Receives the asynchronous getPlaceById result started in onActivityResult.
   */
  private ResultCallback placeQueryCallback = new PlaceQueryCallback(this);

  /**
   * Writes the same record twice: once as the "last data" file and once as the named profile. Both
   * writes overwrite existing content, and an I/O failure shows a long "Error!!" toast.
   */
  static void saveProfile(PersonalDataActivity activity, String data, String fileName, Dialog dialog) {
    File dir = activity.getDir("LastData", 0);
    File file = new File(dir, "last_data");
    try {
      FileOutputStream fileOutputStream = new FileOutputStream(file);
      try {
        fileOutputStream.write(data.getBytes());
      } finally {
        fileOutputStream.close();
      }
    } catch (IOException e) {
      Toast.makeText(activity, "Error!!", Toast.LENGTH_LONG).show();
    }
    File personDir = activity.getDir("PERSON_DATA", 0);
    File personFile = new File(personDir, fileName);
    try {
      FileOutputStream fileOutputStream = new FileOutputStream(personFile, false);
      try {
        fileOutputStream.write(data.getBytes());
      } finally {
        fileOutputStream.close();
      }
    } catch (IOException e) {
      Toast.makeText(activity, "Error!!", Toast.LENGTH_LONG).show();
    }
    // The recent list keeps at most three names, oldest first. For example, with [A, B, C] and a
    // count of 3, saving D shifts the list to [B, C, C] with count 2, then stores D in slot 2 to
    // give [B, C, D].
    SharedPreferences.Editor edit = activity.appSettings.edit();
    boolean alreadyListed = false;
    // Compares the name with all three slots, case-sensitively; a name already listed keeps its
    // position.
    for (int i = 0; i < 3; i++) {
      if (AppSettings.lastSavedEntries[i].equals(fileName)) {
        alreadyListed = true;
      }
    }
    if (!alreadyListed) {
      if (AppSettings.lastSavedCount == 3) {
        // List is full: drop the oldest entry
        AppSettings.lastSavedEntries[0] = AppSettings.lastSavedEntries[1];
        AppSettings.lastSavedEntries[1] = AppSettings.lastSavedEntries[2];
        AppSettings.lastSavedCount--;
      }
      AppSettings.lastSavedEntries[AppSettings.lastSavedCount++] = fileName;
    }
    // All three slots are written back, whether or not they changed.
    edit.putString("LastSaved[0]", AppSettings.lastSavedEntries[0]);
    edit.putString("LastSaved[1]", AppSettings.lastSavedEntries[1]);
    edit.putString("LastSaved[2]", AppSettings.lastSavedEntries[2]);
    // commit writes synchronously, so the preferences are stored before the activity finishes.
    edit.commit();
    // The dialog is dismissed and this activity finished before openSelectedScreen starts the next
    // screen.
    dialog.dismiss();
    activity.finish();
    activity.openSelectedScreen();
  }

  /**
   * Matches file names in PERSON_DATA against the given name after trimming and upper-casing both,
   * so "Ravi " and "RAVI" count as the same profile; the loop does not stop early but returns true
   * if any file matches.
   */
  static boolean isProfileNameTaken(PersonalDataActivity activity, String name) {
    String[] fileNames = activity.getDir("PERSON_DATA", 0).list();
    boolean exists = false;
    for (int i = 0; i < fileNames.length; i++) {
      if (fileNames[i].trim().toUpperCase().equals(name.trim().toUpperCase())) {
        exists = true;
      }
    }
    return exists;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.clickastro.tamil.astrology.R.layout.activity_personal_data);
    CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(com.clickastro.tamil.astrology.R.id.collapsing_toolbar);
    Toolbar toolbar = (Toolbar) findViewById(com.clickastro.tamil.astrology.R.id.toolbar);
    setSupportActionBar(toolbar);
    // The palette is generated asynchronously from the astrology drawable, and PaletteCallback
    // receives it together with the collapsing toolbar.
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),com.clickastro.tamil.astrology.R.drawable.astrology);
    collapsingToolbar.setTitle("Astrology");
    Palette.from(bitmap).generate(new PaletteCallback(this, collapsingToolbar));
    // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle and
    // sends connection failures to onConnectionFailed.
    apiClient = new GoogleApiClient.Builder(this)
		.addApi(Places.GEO_DATA_API)
		.addApi(Places.PLACE_DETECTION_API)
		.enableAutoManage(this, this)
		.build();
    autocompleteFilter = new AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_CITIES).build();
    selectedPage = TitleBar.currentTitle;
    context = this;
    appSettings = getSharedPreferences("AppSettings", 0);
    dobButton = (DPButton) findViewById(com.clickastro.tamil.astrology.R.id.dob);
    tobButton = (DPButton) findViewById(com.clickastro.tamil.astrology.R.id.tipDOBPD);
    nameField = (EditText) findViewById(com.clickastro.tamil.astrology.R.id.name);
    maleRadioPrimary = (RadioButton) findViewById(com.clickastro.tamil.astrology.R.id.radio_male);
    // Both male fields point at the same view, so checking either one reflects the same button.
    maleRadio = (RadioButton) findViewById(com.clickastro.tamil.astrology.R.id.radio_male);
    femaleRadio = (RadioButton) findViewById(com.clickastro.tamil.astrology.R.id.radio_female);
    tzDegreeText = (TextView) findViewById(com.clickastro.tamil.astrology.R.id.tzDeg);
    tzMinuteText = (TextView) findViewById(com.clickastro.tamil.astrology.R.id.tzMin);
    tzDirText = (TextView) findViewById(com.clickastro.tamil.astrology.R.id.tzDir);
    longMinText = (TextView) findViewById(com.clickastro.tamil.astrology.R.id.longMin);
    longDegText = (TextView) findViewById(com.clickastro.tamil.astrology.R.id.longDeg);
    longDirText = (TextView) findViewById(com.clickastro.tamil.astrology.R.id.longDir);
    latDegText = (TextView) findViewById(com.clickastro.tamil.astrology.R.id.latDeg);
    latMinText = (TextView) findViewById(com.clickastro.tamil.astrology.R.id.latMin);
    latDirText = (TextView) findViewById(com.clickastro.tamil.astrology.R.id.latDir);
    timeCorrectionSpinner = (Spinner) findViewById(com.clickastro.tamil.astrology.R.id.spnTimeCorrection);
    // The adapter lists timeCorrectionOptions in order, so a selected position maps directly to a
    // TCorr value from 0 to 3.
    ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.timeCorrectionOptions);
    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    timeCorrectionSpinner.setAdapter(arrayAdapter);
    // The name field gets digitFilter here, while the file-name field in the save dialog gets
    // symbolFilter in SaveData.
    this.digitFilter = new SymbolDigitFilter(this);
    this.symbolFilter = new SymbolFilter(this);
    nameField.setFilters(new InputFilter[]{this.digitFilter});
    placeButton = (Button) findViewById(com.clickastro.tamil.astrology.R.id.autoCompletePDPlace);
    placeButton.setOnClickListener(new PlaceButtonClickListener(this));
    // showBirthData writes through the static view fields, so it must run after every findViewById
    // above.
    showBirthData();
    // Loads the recent list before any save can shift or extend it.
    loadSavedEntries();
    AppUtils.initActivity(this);
    AppUtils.trackScreen("/PersonalData", this);
    SCMainActivity.appHelper.refresh();
  }

  /** Fills the form from the current birth record. */
  final void showBirthData() {
    int day = AppUtils.birthData.day;
    int month = AppUtils.birthData.month;
    int year = AppUtils.birthData.year;
    int hour = AppUtils.birthData.hour;
    int minute = AppUtils.birthData.minute;
    int tzDegree = AppUtils.birthData.tzDegree;
    int tzMinute = AppUtils.birthData.tzMinute;
    String tzDir = AppUtils.birthData.tzDirection;
    int longDegree = AppUtils.birthData.longDegree;
    int longMinute = AppUtils.birthData.longMinute;
    String longDir = AppUtils.birthData.longDirection;
    int latDegree = AppUtils.birthData.latDegree;
    int latMinute = AppUtils.birthData.latMinute;
    String latDir = AppUtils.birthData.latDirection;
    int timeCorrection = AppUtils.birthData.timeCorrection;
    // Degree and minute fields are padded to a fixed width of two characters, three for longitude
    // degrees, the same widths ContinueWithData applies before building its record.
    tobButton.setType(1);
    tzDegreeText.setText("");
    tzMinuteText.setText("");
    tzDirText.setText("");
    longDegText.setText("");
    longMinText.setText("");
    longDirText.setText("");
    latDegText.setText("");
    latMinText.setText("");
    latDirText.setText("");
    tzDegreeText.setText(StringPadder.pad(String.valueOf(tzDegree),2));
    tzMinuteText.setText(StringPadder.pad(String.valueOf(tzMinute),2));
    tzDirText.setText(String.valueOf(tzDir));
    longDegText.setText(StringPadder.pad(String.valueOf(longDegree),3));
    longMinText.setText(StringPadder.pad(String.valueOf(longMinute),2));
    longDirText.setText(String.valueOf(longDir));
    latDegText.setText(StringPadder.pad(String.valueOf(latDegree),2));
    latMinText.setText(StringPadder.pad(String.valueOf(latMinute),2));
    latDirText.setText(String.valueOf(latDir));
    timeCorrectionSpinner.setSelection(timeCorrection);
    nameField.setText(AppUtils.birthData.name);
    // With an empty name the date and time buttons are left as they were, so they are not
    // overwritten by values from an empty record.
    if (nameField.getText().toString().length() > 0) {
    tobButton.setTime(hour, minute);
    // The stored month is 1-based while DPButton's date is 0-based, as the getMonth() + 1 in
    // ContinueWithData and computeChart shows; for example, month 10 is passed as 9.
    month--;
    dobButton.setDate(year, month, day);
    }
    // Concatenating with "" turns a null gender into the string "null", which then selects male.
    String savedGender = "" + AppUtils.birthData.gender;
    System.out.println("test gender test>>>" + savedGender);
    // Only the exact string "F" selects female; any other value, including "f", selects male.
    if (savedGender.equals("F")) {
    femaleRadio.setChecked(true);
    } else {
    maleRadioPrimary.setChecked(true);
    }
    // The place is shown on the button and copied to AppSettings.selectedPlace, which AddNewPlace
    // and the place editor share.
    placeButton.setText(AppUtils.birthData.place);
    AppSettings.selectedPlace = AppUtils.birthData.place;
    placeButton.setText(AppUtils.birthData.place);
    AppSettings.selectedPlace = AppUtils.birthData.place;
  }

  /**
   * Required by enableAutoManage; a failed Places connection triggers no action here.
   */
  @Override
  public final void onConnectionFailed(ConnectionResult connectionResult) {
  }

  /**
   * Rebuilds lastSavedCount from the three preference keys; a missing or empty key is not counted
   * and leaves that array slot as it was.
   */
  private void loadSavedEntries() {
    AppSettings.lastSavedCount = 0;
    for (int i = 0; i < 3; i++) {
      String savedEntry = this.appSettings.getString("LastSaved[" + i + "]", "");
      if (!"".equals(savedEntry)) {
	AppSettings.lastSavedEntries[i] = savedEntry;
	AppSettings.lastSavedCount++;
      }
    }
  }

  /**
   * The current place goes to the editor through AppSettings.selectedPlace rather than intent
   * extras, and the result arrives in onActivityResult under request code 1.
   */
  public void AddNewPlace(View view) {
    String place = placeButton.getText().toString();
    Intent intent = new Intent(this, PlaceModifyActivity.class);
    AppSettings.selectedPlace = place;
    startActivityForResult(intent, 1);
    AvActivity.logEvent("add_new_place", this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Request 1 is the place editor; its result is read from AppSettings, not from the returned
    // intent.
    if (requestCode == 1) {
      Log.i("scme", "c8");
      if (resultCode == RESULT_OK) {
	Log.i("scme", "c9");
	placeButton.setText(AppSettings.selectedPlace);
	showPlaceData();
	Log.i("scme", "c10");
      }
    } else if (requestCode == 2) {
      if (resultCode == RESULT_OK) {
	// Request 2 is the file chooser started by openFileChooser; the chosen path is read from
	// AppSettings.openedFilePath and this activity is passed as the callback.
	AppUtils.openDataFile(AppSettings.openedFilePath, this, this);
      }
    } else if (requestCode == placePickerRequestCode) {
      if (resultCode == RESULT_OK) {
	// The place name is shown at once, while its full details are fetched asynchronously and
	// delivered to placeQueryCallback.
	Place place = PlaceAutocomplete.getPlace(this, intent);
	String placeId = place.getId();
	Places.GeoDataApi.getPlaceById(this.apiClient, placeId).setResultCallback(this.placeQueryCallback);
	placeButton.setText(place.getName());
      } else if (resultCode == 2) {
	Log.i("test", PlaceAutocomplete.getStatus(this, intent).getStatusMessage());
      }
    }
  }

  /** Fills the zone and coordinate fields from the place last picked or edited. */
  final void showPlaceData() {
    // timeZone and latitude are read as fixed-width "DD?MMdir", and longitude as
    // "DDD?MMdir". The character between degrees and minutes is skipped, and a shorter string
    // throws StringIndexOutOfBoundsException.
    tzDegreeText.setText(AppSettings.timeZone.substring(0, 2));
    // For example, a time zone of "05:30E" gives "05", "30" and "E", and a longitude of "076:57E"
    // gives "076", "57" and "E".
    tzMinuteText.setText(AppSettings.timeZone.substring(3, 5));
    tzDirText.setText(AppSettings.timeZone.substring(5));
    longDegText.setText(AppSettings.longitude.substring(0, 3));
    longMinText.setText(AppSettings.longitude.substring(4, 6));
    longDirText.setText(AppSettings.longitude.substring(6));
    latDegText.setText(AppSettings.latitude.substring(0, 2));
    latMinText.setText(AppSettings.latitude.substring(3, 5));
    latDirText.setText(AppSettings.latitude.substring(5));
  }

  public void SaveData(View unused) {
    dobButton.clearFocus();
    tobButton.clearFocus();
    String place = placeButton.getText().toString().trim();
    // Errors from an earlier attempt are cleared first, so at most one field shows an error after
    // this call.
    nameField.setError(null);
    dobButton.setError(null);
    tobButton.setError(null);
    placeButton.setError(null);
    // Fields are checked in the order name, date, time, place, and only the first failing one is
    // flagged; date and time count as missing while their buttons still show the texts "Date of
    // birth" or "Time of birth".
    if (nameField.getText().toString().length() <= 0) {
    nameField.setError("Please enter name");
    }else if(dobButton.getText().toString().equals("Date of birth")){
      dobButton.setError("Please enter Date");
      // Making the button focusable in touch mode lets requestFocus move to it so its error is
      // shown.
      dobButton.setFocusable(true);
      dobButton.setFocusableInTouchMode(true);
      dobButton.requestFocus();
      } else if (tobButton.getText().toString().equals("Time of birth")) {
    tobButton.setError("Please enter Time of birth");
    tobButton.setFocusable(true);
    tobButton.setFocusableInTouchMode(true);
      tobButton.requestFocus();
      } else if (place.equals("")) {
    placeButton.setError("Please enter a valid Place");
    return;
      } else {
    AppUtils.prepareSave();
    Dialog dialog = new Dialog(this, com.clickastro.tamil.astrology.R.style.CustomDialogTheme);
    View saveView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.clickastro.tamil.astrology.R.layout.save_dlg, null);
    EditText editText = (EditText) saveView.findViewById(com.clickastro.tamil.astrology.R.id.edtPDFileName);
    // The file-name field starts with the person's name.
    editText.setText(nameField.getText().toString());
    dialog.setContentView(saveView);
    dialog.show();
    ((Button) dialog.findViewById(com.clickastro.tamil.astrology.R.id.btnCancel)).setOnClickListener(new DismissClickListener(this, dialog));
    Button button = (Button) dialog.findViewById(com.clickastro.tamil.astrology.R.id.btnSaveFile);
    button.setOnClickListener(new SaveClickListener(this, editText, dialog));
    editText.setFilters(new InputFilter[]{this.symbolFilter});
    // TextEmptyWatcher is given both the field and the save button, so the button can follow
    // whether the field is empty.
    editText.addTextChangedListener(new TextEmptyWatcher(this, editText, button));
    // The returned chart is discarded here; the call updates AppUtils.birthData from the form
    // while the dialog is open.
    computeChart();
    SCMainActivity.appHelper.refresh();
      }
  }

  /**
   * Maps selectedPage to an activity through fixed titles in list order, for example "Dasa" at
   * index 5 opens DasaActivity; the app title, "Rasi" and any title not in the list all open
   * RasiActivity.
   */
  final void openSelectedScreen() {
    Intent intent;
    ArrayList arrayList = new ArrayList();
    arrayList.add("Horoscope");
    arrayList.add("Navamsa");
    arrayList.add("Bhava Chart");
    arrayList.add("Spudam");
    arrayList.add("Strength");
    arrayList.add("Dasa");
    arrayList.add("Papa Points");
    arrayList.add("Astro Time");
    arrayList.add("Astro Day");
    arrayList.add("Bhavabala");
    arrayList.add("Shadbala");
    arrayList.add("AshtaVarga");
    arrayList.add("ShodasaVarga");
    arrayList.add("Yogas");
    arrayList.add("SubLord");
    if (this.selectedPage.equals(arrayList.get(0))) {
    intent = new Intent(this, FreeHoroscopeActivity.class);
    } else if (this.selectedPage.equals(arrayList.get(1))) {
    intent = new Intent(this, AmsakaActivity.class);
    } else if (this.selectedPage.equals(arrayList.get(2))) {
    intent = new Intent(this, BhavaActivity.class);
    } else if (this.selectedPage.equals(arrayList.get(3))) {
    intent = new Intent(this, SpudamActivity.class);
    } else if (this.selectedPage.equals(arrayList.get(4))) {
    intent = new Intent(this, NatureActivity.class);
    } else if (this.selectedPage.equals(arrayList.get(5))) {
    intent = new Intent(this, DasaActivity.class);
    } else if (this.selectedPage.equals(arrayList.get(6))) {
    intent = new Intent(this, PapaPointsActivity.class);
    } else if (this.selectedPage.equals(arrayList.get(7))) {
    intent = new Intent(this, AstroTimeActivity.class);
    } else if (this.selectedPage.equals(arrayList.get(8))) {
    intent = new Intent(this, AstroDayActivity.class);
    } else if (this.selectedPage.equals(arrayList.get(9))) {
    intent = new Intent(this, BhavabalaActivity.class);
    } else if (this.selectedPage.equals(arrayList.get(10))) {
    intent = new Intent(this, ShadbalaActivity.class);
    } else if (this.selectedPage.equals(arrayList.get(11))) {
    intent = new Intent(this, AshtaVargaActivity.class);
    } else if (this.selectedPage.equals(arrayList.get(12))) {
    intent = new Intent(this, ShodasaVargaActivity.class);
    } else if (this.selectedPage.equals(arrayList.get(13))) {
    intent = new Intent(this, YogasActivity.class);
    } else if (this.selectedPage.equals(arrayList.get(14))) {
    intent = new Intent(this, SubLordActivity.class);
    } else if (this.selectedPage.equals(getResources().getText(com.clickastro.tamil.astrology.R.string.app_title).toString()) || this.selectedPage
        .equals("Rasi")) {
    intent = new Intent(this, RasiActivity.class);
    } else {
    intent = new Intent(this, RasiActivity.class);
    }
    // With FLAG_ACTIVITY_CLEAR_TOP an existing instance of the target activity
    // is brought forward and the activities above it are closed.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    // Tells TitleBar that a transition is pending, as onBackPressed also does.
    TitleBar.pendingAnimation = true;
    // This form is closed so it does not remain on the back stack under the chart screen.
    finish();
  }

  public void ContinueWithData(View view) {
    dobButton.clearFocus();
    tobButton.clearFocus();
    String place = placeButton.getText().toString().trim();
    Log.i("scme", "continuewithdata: " + place);
    // The coordinate and zone fields are trimmed and padded in place, so both the record below and
    // computeChart read the fixed-width values.
    latDegText.setText(StringPadder.pad(latDegText.getText().toString().trim(),2));
    latMinText.setText(StringPadder.pad(latMinText.getText().toString().trim(),2));
    longDegText.setText(StringPadder.pad(longDegText.getText().toString().trim(),3));
    longMinText.setText(StringPadder.pad(longMinText.getText().toString().trim(),2));
    tzDegreeText.setText(StringPadder.pad(tzDegreeText.getText().toString().trim(),2));
    tzMinuteText.setText(StringPadder.pad(tzMinuteText.getText().toString().trim(),2));
    // Fields are joined with "|" further down. For example, a record can read
    // "DOB=15/10/1990|TOB=14:25|Place=...|TZone=10:30:E|TCorr=0|Long=100:30:E|Lat=12:45:N|Name=...|Gender=M".
    String dobEntry = "DOB=" + StringPadder.pad(String.valueOf(dobButton.getDay()),2) + "/"
        + StringPadder.pad(String.valueOf(dobButton.getMonth() + 1),2) + "/"
        + StringPadder.pad(String.valueOf(dobButton.getYear()),2);
    String tobEntry = "TOB=" + StringPadder.pad(String.valueOf(tobButton.getHour()),2) + ":"
        + StringPadder.pad(String.valueOf(tobButton.getMinute()),2);
    String placeEntry = "Place=" + placeButton.getText().toString();
    String tzEntry = "TZone=" + tzDegreeText.getText() + ":" + tzMinuteText.getText() + ":" + tzDirText.getText();
    String tcorrEntry = "TCorr=" + timeCorrectionSpinner.getSelectedItemPosition();
    String longEntry = "Long=" + longDegText.getText() + ":" + longMinText.getText() + ":" + longDirText.getText();
    String latEntry = "Lat=" + latDegText.getText() + ":" + latMinText.getText() + ":" + latDirText.getText();
    String nameEntry = "Name=" + nameField.getText().toString();
    // Gender is read from a fresh findViewById of radio_male: checked gives "M", otherwise "F".
    String genderEntry = "Gender="
        + (((RadioButton) findViewById(com.clickastro.tamil.astrology.R.id.radio_male)).isChecked() ? "M" : "F");
    nameField.setError(null);
    dobButton.setError(null);
    tobButton.setError(null);
    placeButton.setError(null);
    // Same validation order and placeholder checks as SaveData; the record is built above but
    // written only when every check passes.
    if (nameField.getText().toString().length() <= 0) {
    nameField.setError("Please enter name");
    } else if(dobButton.getText().toString().equals("Date of birth")){
        dobButton.setError("Please enter Date");
        dobButton.setFocusable(true);
        dobButton.setFocusableInTouchMode(true);
        dobButton.requestFocus();
      } else if (tobButton.getText().toString().equals("Time of birth")) {
    tobButton.setError("Please enter Time of birth");
    tobButton.setFocusable(true);
    tobButton.setFocusableInTouchMode(true);
        tobButton.requestFocus();
      } else if (place.equals("")) {
    placeButton.setError("Please enter a valid Place");
    return;
      } else {
    String lastData = dobEntry + "|" + tobEntry + "|" + placeEntry + "|" + tzEntry + "|" + tcorrEntry + "|"
        + longEntry + "|" + latEntry + "|" + nameEntry + "|" + genderEntry;
    File dir = getDir("LastData", 0);
    File file = new File(dir, "last_data");
    // An IOException while writing last_data is caught without a message, and the flow still
    // continues to computeChart.
    try {
      FileOutputStream fileOutputStream = new FileOutputStream(file);
      try {
        fileOutputStream.write(lastData.getBytes());
      } finally {
        fileOutputStream.close();
      }
    } catch (IOException e) {
    }
    // computeChart runs before openSelectedScreen so AppUtils.birthData already holds the form's
    // values when the chart screen opens.
    computeChart();
    SCMainActivity.appHelper.refresh();
    AvActivity.logEvent("personal_data_continue", this);
    openSelectedScreen();
      }
  }

  public void ShowList(View view) {
    // Delegates to the shared helper, passing this activity along with the tapped view.
    SCMainActivity.appHelper.showList(view, this);
  }

  /**
   * Reads every input from the static view fields, so it can only run after onCreate has bound
   * them; any degree or minute field that does not hold an integer makes Integer.parseInt throw
   * NumberFormatException.
   */
  public static ChartResult computeChart() {
    ChartResult chartResult = new ChartResult();
    String day = null;
    String lastChar = null;
    String month = null;
    // String.format pads day and month to two digits, so the string has the form dd/mm/yyyy, for
    // example "15/10/1990".
    String date = String.format("%02d", Integer.valueOf(dobButton.getDay())) + "/"
        + String.format("%02d", Integer.valueOf(dobButton.getMonth() + 1)) + "/" + dobButton.getYear();
    ChartCalculator chartCalculator = new ChartCalculator();
    // The chart input is built from AppUtils.birthData before this method overwrites that record
    // further down.
    chartCalculator.setInput(new ChartInput(AppUtils.birthData));
    String token = "";
    int i = 0;
    String yearPrefix = null;
    String part = "D";
    // Split "dd/mm/yyyy" into day, month and year; the year's last digit is kept separately
    while (i < date.length()) {
      lastChar = date.substring(i, i + 1);
      String nextDay;
      if (!date.substring(i, i + 1).equals("/") && date.length() != i + 1) {
        token = token + date.substring(i, i + 1);
        nextDay = day;
      } else {
        if (part.equals("Y")) {
          part = "H";
          yearPrefix = token;
          token = "";
        }
        if (part.equals("M")) {
          nextDay = "";
          part = "Y";
          month = token;
        } else {
          nextDay = token;
        }
        if (part.equals("D")) {
          part = "M";
          token = "";
        } else {
          token = nextDay;
          nextDay = day;
        }
      }
      i++;
      day = nextDay;
    }
    String year = yearPrefix + lastChar;
    int hour = tobButton.getHour();
    int minute = tobButton.getMinute();
    int tzDegree = Integer.parseInt(tzDegreeText.getText().toString());
    int tzMinute = Integer.parseInt(tzMinuteText.getText().toString());
    // East time zones and longitudes get a negative sign, west a positive one; for latitude, south
    // is negative and north positive.
    int tzSign = tzDirText.getText().toString().trim().toUpperCase().equals("E") ? -1 : 1;
    int timeCorrection = timeCorrectionSpinner.getSelectedItemPosition();
    int longDegree = Integer.parseInt(longDegText.getText().toString().trim());
    int longMinute = Integer.parseInt(longMinText.getText().toString().trim());
    int longSign = longDirText.getText().toString().trim().toUpperCase().equals("E") ? -1 : 1;
    int latDegree = Integer.parseInt(latDegText.getText().toString().trim());
    int latMinute = Integer.parseInt(latMinText.getText().toString().trim());
    int latSign = latDirText.getText().toString().trim().toUpperCase().equals("S") ? -1 : 1;
    // The clock's advance is subtracted in hours: Standard (0) nothing, Summer Time (1) and War
    // Time (3) one, Double Summer Time (2) two. For example, 05:30 E with Summer Time gives
    // -5.5 - 1 = -6.5.
    double timeZone = (tzDegree + tzMinute / 60.0) * tzSign - (timeCorrection == 3 ? 1 : timeCorrection);
    // Degrees and minutes become radians; for example, 76°30' E gives -(76 + 30/60) × π/180 ≈
    // -1.3352.
    double longitude = (longDegree + longMinute / 60.0) * longSign * 3.141592653589793 / 180.0;
    double latitude = latSign * (latDegree + latMinute / 60.0) * 3.141592653589793 / 180.0;
    // The month is passed 1-based, as parsed from the formatted date.
    chartCalculator.setBirth(Integer.parseInt(day), Integer.parseInt(month), Integer.parseInt(year), hour, minute, timeZone);
    chartCalculator.setLocation(longitude, latitude, AppUtils.ephemerisData);
    chartCalculator.calculate();
    // The primary part comes from the first result and the secondary part from the second.
    chartResult.primary = chartCalculator.getFirst().getPrimary();
    chartResult.secondary = chartCalculator.getSecond().getSecondary();
    // Writes the parsed form back into the shared birth record with seconds set to 0, so later
    // screens and showBirthData see the same values.
    AppUtils.birthData.year = Integer.parseInt(year);
    AppUtils.birthData.month = Integer.parseInt(month);
    AppUtils.birthData.day = Integer.parseInt(day);
    AppUtils.birthData.hour = hour;
    AppUtils.birthData.minute = minute;
    AppUtils.birthData.second = 0;
    AppUtils.birthData.tzDegree = tzDegree;
    AppUtils.birthData.tzMinute = tzMinute;
    AppUtils.birthData.tzDirection = tzDirText.getText().toString().trim();
    AppUtils.birthData.timeCorrection = timeCorrection;
    AppUtils.birthData.latDegree = latDegree;
    AppUtils.birthData.latMinute = latMinute;
    AppUtils.birthData.latDirection = latDirText.getText().toString().trim();
    AppUtils.birthData.longDegree = longDegree;
    AppUtils.birthData.longMinute = longMinute;
    AppUtils.birthData.longDirection = longDirText.getText().toString().trim();
    AppUtils.birthData.place = placeButton.getText().toString().trim();
    AppUtils.birthData.name = nameField.getText().toString();
    gender = maleRadio.isChecked() ? "M" : "F";
    AppUtils.birthData.gender = gender;
    System.out.println("test gender test>>>" + gender);
    return chartResult;
  }

  @Override
  public final void openFileChooser() {
    startActivityForResult(new Intent(this.context, FileOpenActivity.class), 2);
  }

  @Override
  public final void applyHoroscopeData(String data) {
    AppUtils.setCurrentData(data);
    showBirthData();
    AppUtils.planetLongitudes = computeChart().primary;
    AppUtils.chartSecondary = computeChart().secondary;
    SCMainActivity.appHelper.refresh();
  }

  @Override
  public void onBackPressed() {
    // Sets the same pending-transition flag as openSelectedScreen before handing back navigation
    // to AppUtils.
    TitleBar.pendingAnimation = true;
    AppUtils.handleBack(this);
  }

  @Override
  public final void saveLastData(String data) {
    // Like saveProfile, this one reports I/O failures with a long toast instead of ignoring them.
    SharedPreferences.Editor edit = this.appSettings.edit();
    edit.putString("LastSaved[0]", AppSettings.lastSavedEntries[0]);
    edit.putString("LastSaved[1]", AppSettings.lastSavedEntries[1]);
    edit.putString("LastSaved[2]", AppSettings.lastSavedEntries[2]);
    edit.commit();
    File dir = getDir("LastData", 0);
    File file = new File(dir, "last_data");
    try {
      FileOutputStream fileOutputStream = new FileOutputStream(file);
      try {
        fileOutputStream.write(data.getBytes());
      } finally {
        fileOutputStream.close();
      }
    } catch (IOException e) {
      Toast.makeText(this, "Error!!", Toast.LENGTH_LONG).show();
    }
  }

  public void ShowUpgrade(View view) {
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(com.clickastro.tamil.astrology.R.menu.activity_personal_data, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    int itemId = menuItem.getItemId();
    // open_file starts the file chooser, whose result comes back as request code 2.
    if (itemId == com.clickastro.tamil.astrology.R.id.open_file) {
    openFileChooser();
    return true;
    } else if (itemId == com.clickastro.tamil.astrology.R.id.subscribe) {
    // The purchase flow opens unless a subscription is active. In that case a short toast is
    // shown and false is returned.
    if (!DeviceInfo.subscribed || !AppSettings.activeSubscription) {
      AvActivity.logEvent("subscribe_buy", this);
      AvActivity.initSubscription();
      startActivity(new Intent(this, In_app_Purchase_Activity.class));
    } else {
      Toast.makeText(getApplicationContext(), "You are already subscribed !", 0).show();
      return false;
    }
  } else if (itemId != com.clickastro.tamil.astrology.R.id.buy_full) {
    return super.onOptionsItemSelected(menuItem);
  } else {
    startActivity(new Intent(this, GetSupportActivity.class));
  }
    return true;
  }
}
