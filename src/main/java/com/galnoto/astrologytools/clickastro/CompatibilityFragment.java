/*
 * Collects birth details for two people (name, date, time, time correction and birth place), plus
 * a region and a language, and turns them into a JSON request for a compatibility match.
 * onCreateView wires the views. The place buttons start the Places autocomplete screen for a
 * result, and onActivityResult writes the chosen name onto the matching button and asks the Places
 * API for details through the shared GoogleApiClient. buildRequestJson reads the views and the
 * correction fields when it is called, so it must run after the user has filled them in. For
 * unsubscribed devices the fragment also loads Facebook and AdMob interstitials, and the static
 * adShown flag is checked before every AdMob show call.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.avision.components.DPButton;
import com.clickastro.tamil.astrology.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class CompatibilityFragment extends Fragment implements AdapterView.OnItemSelectedListener 
,com.facebook.ads.InterstitialAdListener , GoogleApiClient.OnConnectionFailedListener {

	Button girlPlaceButton,boyPlaceButton,continueButton;
	DPButton boyDobButton,girlDobButton;
	DPButton boyTimeButton,girlTimeButton;
	EditText boyNameField,girlNameField;
	Spinner regionSpinner;
	Spinner languageSpinner;
	Spinner boyTimeCorrectionSpinner,girlTimeCorrectionSpinner;
	
	public static String boyName="",girlName="",boyDob="";
	/**
	 * Static copy of the region spinner position, updated by onItemSelected; it is 0-based, one
	 * less than the poruthamType that buildRequestJson sends.
	 */
	public static int selectedRegion;
	com.google.android.gms.ads.InterstitialAd admobInterstitial;
	com.facebook.ads.InterstitialAd facebookInterstitial;
	AutocompleteFilter placeFilter;
	/**
	 * A single JSON object reused by every buildRequestJson call; put overwrites each key, so a
	 * later call replaces values rather than adding to them.
	 */
	JSONObject requestJson=new JSONObject();
	/**
	 * Time corrections sent as BCorrection and GCorrection; both stay 0 until set.
	 */
	int boyCorrection,girlCorrection;
	/**
	 * Built in onCreateView with enableAutoManage, so its connection follows the host activity's
	 * lifecycle and failures reach this fragment's onConnectionFailed.
	 */
	private  GoogleApiClient apiClient;
	SharedPreferences settings;
	
	private static final LatLngBounds SYDNEY_BOUNDS = new LatLngBounds(
            new LatLng(-34.041458, 150.790100), new LatLng(-33.682247, 151.383362) );

	/**
	 * Receives the PlaceBuffer from getPlaceById once a place for the boy is picked in
	 * onActivityResult; girlPlaceCallback does the same for the girl.
	 */
	private com.google.android.gms.common.api.ResultCallback<com.google.android.gms.location.places.PlaceBuffer> boyPlaceCallback=new BoyPlaceResultCallback(this);
	
	/**
	 * Request codes that onActivityResult uses to tell which place button started the autocomplete
	 * screen; code 1234 is handled there as a payment result instead.
	 */
	int boyPlaceRequestCode=101,girlPlaceRequestCode=102;
	private com.google.android.gms.common.api.ResultCallback<com.google.android.gms.location.places.PlaceBuffer> girlPlaceCallback=new GirlPlaceResultCallback(this);

	/**
	 * Shows the AdMob interstitial only when it exists, has finished loading and adShown is false;
	 * otherwise it prints that the ad is not loaded.
	 */
	static void showInterstitial(CompatibilityFragment fragment) {
		if (fragment.admobInterstitial != null && fragment.admobInterstitial.isLoaded()) {
			if (!adShown) {
				fragment.admobInterstitial.show();
			}
		} else {
			System.out.println("srry.. Google ad not loaded.......");
			if (fragment.admobInterstitial != null && fragment.admobInterstitial.isLoaded() && !adShown) {
				fragment.admobInterstitial.show();
			}
		}
	}

	/**
	 * Applies the same checks as showInterstitial, but after a successful show it also sets
	 * adState to 2, recording that this path displayed the ad.
	 */
	static void showSecondInterstitial(CompatibilityFragment fragment) {
		if (fragment.admobInterstitial != null && fragment.admobInterstitial.isLoaded()) {
			if (!adShown) {
				fragment.admobInterstitial.show();
				fragment.adState = 2;
			}
		} else {
			System.out.println("srry.. Google ad not loaded second.......");
		}
	}

	/**
	 * Inflates the layout, then sets up preferences, the Places client and city filter, click and
	 * selection listeners, the spinner adapters and their language-based preselection, and the ads
	 * for unsubscribed users, in that order.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_compatibility, container, false);
		girlNameField=(EditText) view.findViewById(R.id.girl_name);
		boyNameField=(EditText) view.findViewById(R.id.boy_name);
		boyDobButton=(DPButton) view.findViewById(R.id.boy_dob);
		girlDobButton=(DPButton) view.findViewById(R.id.girl_dob);
		boyTimeButton=(DPButton) view.findViewById(R.id.boy_time);
		girlTimeButton=(DPButton) view.findViewById(R.id.girl_time);
		continueButton=(Button) view.findViewById(R.id.btnContinue);
		
		// Mode 0 is Context.MODE_PRIVATE.
		settings = getActivity().getSharedPreferences("AppSettings", 0);
		
		// payment SDK broadcast settings
		SharedPreferences.Editor prefs =getActivity().getSharedPreferences("com.fortumo.android.PREFS", 0).edit();		
		// Writes two keys into the payment library's own preferences file, and the editor is then
		// passed to PrefsUtils.apply to be stored.
		prefs.putBoolean("broadcast_enabled", true);		
		prefs.putString("broadcast_permission",	"com.your.domain.PAYMENT_BROADCAST_PERMISSION");		
		payment.lib.PrefsUtils.apply(prefs);
		
		// Build up an GoogleApiClient with the PlaceAPI.
		apiClient= new GoogleApiClient.Builder(getActivity())
		.addApi(com.google.android.gms.location.places.Places.GEO_DATA_API)
		.addApi(com.google.android.gms.location.places.Places.PLACE_DETECTION_API)
		.enableAutoManage(getActivity(), this)
		.build();
		// Create the filter used by the place search
		AutocompleteFilter.Builder filterBuilder 
		= new AutocompleteFilter.Builder();
		// Limits autocomplete suggestions to cities, so the place buttons receive city-level place
		// names.
		placeFilter =  filterBuilder.setTypeFilter(AutocompleteFilter.TYPE_FILTER_CITIES).build();
		
		girlPlaceButton=(Button) view.findViewById(R.id.girl_place);
		boyPlaceButton=(Button) view.findViewById(R.id.boy_place);
		
		girlPlaceButton.setOnClickListener(new GirlPlaceClickListener(this));
		
		boyPlaceButton.setOnClickListener(new BoyPlaceClickListener(this));
		
		// Gives the two time buttons type 1, unlike the date buttons; buildRequestJson expects
		// their text to parse as h:mm a after the dd MMMM yyyy date text.
		boyTimeButton.setType(1);
		girlTimeButton.setType(1);
		
		
		boyTimeCorrectionSpinner=(Spinner) view
				.findViewById(R.id.boy_time_correction);
		girlTimeCorrectionSpinner=(Spinner) view
				.findViewById(R.id.girl_time_correction);
		
		// Both correction spinners share one adapter, so they list the same time_correction
		// entries.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
        		 getActivity(), R.array.time_correction , android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		boyTimeCorrectionSpinner.setAdapter(adapter);
		girlTimeCorrectionSpinner.setAdapter(adapter);
		
		boyTimeCorrectionSpinner.setOnItemSelectedListener(new BoyCorrectionSelectedListener(this));
		girlTimeCorrectionSpinner.setOnItemSelectedListener(new GirlCorrectionSelectedListener(this));
		continueButton.setOnClickListener(new ContinueClickListener(this));
		view.findViewById(R.id.btnSample).setOnClickListener(new MatchSampleClickListener(this));
		
		
		
		//show spinner
		
		regionSpinner = (Spinner) view.findViewById(R.id.spnRegion);
		 
		 
		ArrayAdapter<CharSequence> dataAdapter = ArrayAdapter.createFromResource(
        		 getActivity(), R.array.region_array , android.R.layout.simple_spinner_item);
 
		// Spinner drop down elements
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// attaching data adapter to spinner
		regionSpinner.setAdapter(dataAdapter);
 
		// attaching on item selected listener to the spinner
		regionSpinner.setOnItemSelectedListener(this);
		
		// Preselects a region from the app language: ENG, HIN and MAR choose index 2, TAM, TEL and
		// KAN choose index 1, and MAL chooses index 0. Any other code keeps the spinner's default,
		// and the selection reaches selectedRegion through onItemSelected.
		if (AppUtils.getLanguage().equals("ENG")
		|| AppUtils.getLanguage().equals("HIN")||AppUtils.getLanguage().equals("MAR")) {
				regionSpinner.setSelection(2);
			}
			else if (AppUtils.getLanguage().equals("TAM")||
					AppUtils.getLanguage().equals("TEL")||AppUtils.getLanguage().equals("KAN")) {
				regionSpinner.setSelection(1);
			}
			else if (AppUtils.getLanguage().equals("MAL")) {
				regionSpinner.setSelection(0);
			}
		
		ArrayAdapter<CharSequence> languageAdapter = ArrayAdapter.createFromResource(
        		 getActivity(), R.array.languages ,
        		 android.R.layout.simple_spinner_item);

		// Spinner drop down elements
		languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		languageSpinner=(Spinner) view
				.findViewById(R.id.language);
		languageSpinner.setAdapter(languageAdapter);
		languageSpinner.setOnItemSelectedListener(new LanguageSelectedListener(this));
		// Maps the language code to its position in the languages array: ENG 0, HIN 1, TAM 2, TEL
		// 3, MAR 4, KAN 5 and MAL 6; an unknown code leaves the default selection.
		if (AppUtils.getLanguage().equals("ENG")) {
			languageSpinner.setSelection(0);
			
		} else if (AppUtils.getLanguage().equals("HIN")) {
			languageSpinner.setSelection(1);
			
		} else if (AppUtils.getLanguage().equals("TAM")) {
			languageSpinner.setSelection(2);
			
		} else if (AppUtils.getLanguage().equals("TEL")) {
			languageSpinner.setSelection(3);
			
		} else if (AppUtils.getLanguage().equals("MAR")) {
			languageSpinner.setSelection(4);
			
		} else if (AppUtils.getLanguage().equals("KAN")) {
			languageSpinner.setSelection(5);
			
		} else if (AppUtils.getLanguage().equals("MAL")) {
			languageSpinner.setSelection(6);
			
		}
		// Ads are created only when DeviceInfo.subscribed is false; for subscribers both
		// interstitial fields stay null, so showInterstitial and showSecondInterstitial skip their
		// show calls.
		if(!DeviceInfo.subscribed)
		{
			//Facebook Ad interstitial
			facebookInterstitial = new com.facebook.ads.InterstitialAd(getActivity(), 
					getString(R.string.facebook_inter_mrg_first));		
			facebookInterstitial.setAdListener(this);		
			facebookInterstitial.loadAd();	
			//Admob Ad Interstitial
			admobInterstitial = new com.google.android.gms.ads.InterstitialAd(getActivity()); 
			admobInterstitial.setAdUnitId(getString(R.string.admob_ad_interstitial_match_id)); 
							com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build(); 
					admobInterstitial.loadAd(adRequest);
			admobInterstitial.setAdListener(new AdmobAdListener(this));
		}
		
		return view;
	}
	
	/**
	 * Replaces the Facebook interstitial field with a new ad for the second ad unit and starts
	 * loading it, keeping this fragment as its listener.
	 */
	private void loadSecondInterstitial(){
		facebookInterstitial = new com.facebook.ads.InterstitialAd(getActivity(), getString(R.string.facebook_inter_mrg_second));	
		facebookInterstitial.setAdListener(this);		
		facebookInterstitial.loadAd();
	}

	/**
	 * Reacts only to the region spinner; the other spinners have their own listeners, so events
	 * from any other id are ignored here.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
		 // On selecting a spinner item
			 
			if (parent.getId() == R.id.spnRegion)
			{
				selectedRegion = regionSpinner.getSelectedItemPosition();
			}
	}
 	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	String sAyaman="", sDates="";
	
	
	
	/**
	 * Parses each person's date and time button texts together with the English pattern dd MMMM
	 * yyyy h:mm a. For example, "05 March 1990 7:30 PM" gives day 5, month 3 (Calendar.MONTH 2
	 * plus 1), year 1990, hour 19 and minute 30. It returns the JSON text, or null if either text
	 * fails to parse or a put fails; any keys already put stay in requestJson.
	 */
	String buildRequestJson()
	{
		String requestJsonString=null;
		try {
			
			
			SimpleDateFormat boySdf=new SimpleDateFormat("dd MMMM yyyy h:mm a",Locale.ENGLISH);
			final Date boydate = boySdf.parse(boyDobButton.getText().toString()+" "+boyTimeButton.getText().toString());
			Calendar boyCalendar = Calendar.getInstance();
			boyCalendar.setTime(boydate);
			int BBirthday=boyCalendar.get(Calendar.DAY_OF_MONTH);
			int BBirthMonth=boyCalendar.get(Calendar.MONTH)+1;
			int BBirthYear=boyCalendar.get(Calendar.YEAR);
			int BBirthHour=boyCalendar.get(Calendar.HOUR_OF_DAY);
			int BBirthMinute=boyCalendar.get(Calendar.MINUTE);
			
			SimpleDateFormat girlSdf=new SimpleDateFormat("dd MMMM yyyy h:mm a",Locale.ENGLISH);
			final Date girldate = girlSdf.parse(girlDobButton.getText().toString()+" "+girlTimeButton.getText().toString());
			Calendar girlCalendar = Calendar.getInstance();
			girlCalendar.setTime(girldate);
			
			int GBirthday=girlCalendar.get(Calendar.DAY_OF_MONTH);
			int GBirthMonth=girlCalendar.get(Calendar.MONTH)+1;
			int GBirthYear=girlCalendar.get(Calendar.YEAR);
			int GBirthHour=girlCalendar.get(Calendar.HOUR_OF_DAY);
			int GBirthMinute=girlCalendar.get(Calendar.MINUTE);
			
			// The language code is the first three letters of HoroscopeView.languageName in upper
			// case, for example "Tamil" becomes "TAM".
			String language=HoroscopeView.languageName.substring(0, 3).toUpperCase(Locale.ENGLISH);
			
			requestJson.put("language", language);
			// poruthamType is the 1-based region position, so spinner index 2 is sent as 3.
			requestJson.put("poruthamType", (regionSpinner.getSelectedItemPosition()+1));
			
			requestJson.put("BBirthday", BBirthday);
			requestJson.put("BBirthMonth", BBirthMonth);
			requestJson.put("BBirthYear", BBirthYear);
			requestJson.put("BBirthHour", BBirthHour);
			requestJson.put("BBirthMinute", BBirthMinute);
			// Places are sent as the button labels, which onActivityResult sets to the chosen
			// place's name.
			requestJson.put("BBirthPlace", boyPlaceButton.getText().toString());
			requestJson.put("BCorrection", boyCorrection);
			requestJson.put("BName", boyNameField.getText().toString());
			
			requestJson.put("GBirthday", GBirthday);
			requestJson.put("GBirthMonth", GBirthMonth);
			requestJson.put("GBirthYear", GBirthYear);
			requestJson.put("GBirthHour",  GBirthHour);
			requestJson.put("GBirthMinute", GBirthMinute);
			requestJson.put("GBirthPlace", girlPlaceButton.getText().toString());
			requestJson.put("GCorrection", girlCorrection);
			requestJson.put("GName", girlNameField.getText().toString());
			
			System.out.print("Json>>>>"+requestJson);
			requestJsonString=requestJson.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return requestJsonString;
	}

	boolean isProcessing = false, isFirstLoad = true;
	
	
	
	
/**
 * Connection failures of the Places client are ignored; enableAutoManage delivers them here.
 */
@Override
public void onConnectionFailed(ConnectionResult result) {}


	
	

	
		/**
		 * Dispatches on requestCode. For either place code, RESULT_OK sets that person's button
		 * label and requests place details, which arrive at the matching callback, while result
		 * code 2 only logs the status message from the intent. Any other result, such as backing
		 * out, changes nothing.
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (requestCode == girlPlaceRequestCode) { 
			    if (resultCode == Activity.RESULT_OK) {
			    	com.google.android.gms.location.places.Place place = 
					com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(getActivity(), data);

			        String placeId = place.getId();
			         com.google.android.gms.location.places.Places.GeoDataApi.getPlaceById(apiClient, placeId).setResultCallback(girlPlaceCallback);
			         
					girlPlaceButton.setText(place.getName());

			    } else if (resultCode == 2) {

			        Log.i("test", com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(getActivity(), data).getStatusMessage());

			    } 
			}
			else if(requestCode==boyPlaceRequestCode){
				 if (resultCode == Activity.RESULT_OK) {
				    com.google.android.gms.location.places.Place place = com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(getActivity(), data);

			        String placeId = place.getId();
			         com.google.android.gms.location.places.Places.GeoDataApi.getPlaceById(apiClient, placeId).setResultCallback(boyPlaceCallback);
					boyPlaceButton.setText(place.getName());

			    } else if (resultCode == 2) {

			        Log.i("test", com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(getActivity(), data).getStatusMessage());

			    } 
			}else if(requestCode==1234){
				// Billing statuses 1, 2 and 3 show pending, success and failure toasts; any other
				// status shows nothing.
				switch (new payment.PaymentResult(data).getBillingStatus())
	 		{
	 			case 1:
	 				Toast.makeText(getContext(), "Payment status pending", Toast.LENGTH_LONG).show();
	 				break;

	 			case 2:
	 				Toast.makeText(getContext(), "Payment successful", Toast.LENGTH_LONG).show();

	 				break;
	 			

	 			case 3:
	 				Toast.makeText(getContext(), "Payment Failed", Toast.LENGTH_LONG).show();
	 				break;

	 		}
	 		
	 	}

		}
		/**
		 * Starts at 0 and becomes 2 only when showSecondInterstitial shows the AdMob ad.
		 */
		int adState=0;
		
		@Override
		public void onAdLoaded(com.facebook.ads.Ad ad) {
			
		}

		/**
		 * As soon as a Facebook interstitial is displayed, a second-unit ad is loaded into the
		 * same field, replacing the reference to the shown ad.
		 */
		@Override
		public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
			loadSecondInterstitial();
			
		}

		@Override
		public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
			Log.e("FANI",adError.getErrorCode()+":"+adError.getErrorMessage());
			
		}

		/**
		 * Dismissal also reloads the second unit, replacing whatever ad the field held at that
		 * moment.
		 */
		@Override
		public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
			loadSecondInterstitial();
			
		}
		/**
		 * Static, so this flag is shared by all fragment instances; every AdMob show in this class
		 * checks it first.
		 */
		public static boolean adShown=false;

		
}
