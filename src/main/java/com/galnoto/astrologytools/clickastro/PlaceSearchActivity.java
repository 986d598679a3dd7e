/*
 * Finds cities by name through the Places API and lets the user choose one. The typed text feeds
 * an autocomplete dropdown, and searchProcess lists the predictions as buttons tagged with their
 * place ids, each with a PlaceTagClickListener. startPlaceDetails asks for a place's details with
 * this activity as callback; onResult stores the name and starts a TimeZoneTask whose whenDone is
 * a ResultOkFinishRunnable. The same client and city filter serve both the dropdown and the button
 * list.
 */
package com.galnoto.astrologytools.clickastro;

import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.clickastro.tamil.astrology.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

import java.util.concurrent.TimeUnit;

/**
 * "Place Search": the places matching the typed text, one button each; the chosen place's name,
 * time zone and coordinates go to AppSettings (through TimeZoneTask) and RESULT_OK is returned.
 */
public class PlaceSearchActivity extends AvActivity implements GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<PlaceBuffer> {
    GoogleApiClient apiClient;
    AutocompleteFilter filter;
    AutoCompleteTextView searchText;
    LinearLayout results;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_search);
        // enableAutoManage connects and disconnects the client with this activity's lifecycle and
        // sends failures to onConnectionFailed, which ignores them.
        apiClient = new GoogleApiClient.Builder(this).addApi(Places.GEO_DATA_API).enableAutoManage(this, this).build();
        filter = new AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_CITIES).build();
        searchText = (AutoCompleteTextView) findViewById(R.id.edtPlaceSearch);
        searchText.setAdapter(new PlaceAutocompleteAdapter(this, apiClient, null, filter));
        searchText.setOnClickListener(new SearchBackListener(this));
        findViewById(R.id.btnPlaceSearch).setOnClickListener(new SearchClickListener(this));
        results = (LinearLayout) findViewById(R.id.placeResults);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /** Lists the places matching the typed text. */
    final void searchProcess() {
        // Old buttons are removed first so each search shows only its own results.
        results.removeAllViews();
        // await blocks until the predictions arrive or 60 seconds pass; freezeAndClose copies them
        // into a list and closes the buffer, so the loop works on frozen copies.
        for (AutocompletePrediction prediction : DataBufferUtils.freezeAndClose(Places.GeoDataApi
                .getAutocompletePredictions(apiClient, searchText.getText().toString().trim(), null, filter)
                .await(60, TimeUnit.SECONDS))) {
            Button button = new Button(this);
            button.setText(prediction.getFullText(null));
            button.setTag(prediction.getPlaceId());
            button.setOnClickListener(new PlaceTagClickListener(this));
            results.addView(button);
        }
    }

    /** Looks the place up, then its time zone. */
    final void startPlaceDetails(String placeId) {
        // Asynchronous; the details arrive in onResult.
        Places.GeoDataApi.getPlaceById(apiClient, placeId).setResultCallback(this);
    }

    @Override
    public void onResult(PlaceBuffer places) {
        // On failure nothing is stored and the screen stays open.
        if (places.getStatus().isSuccess()) {
            Place place = places.get(0);
            AppSettings.selectedPlace = place.getName().toString();
            TimeZoneTask task = new TimeZoneTask(place, getApplicationContext());
            // whenDone is set before execute so it is in place when the task ends.
            task.whenDone = new ResultOkFinishRunnable(this);
            task.execute();
        }
        places.release();
    }
}
