/*
 * Lists places from the local PlaceList, refreshed after each edit, instead of querying the Google
 * Places service as the real picker does; a tapped row returns only its place id with RESULT_OK.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.PlaceList;

import java.util.List;

/**
 * Part of the Google Places stand-in: the picker screen that PlaceAutocomplete's intent opens.
 * A search box over the stand-in's PlaceList; tapping a row returns that place.
 */
public final class PlaceAutocompleteActivity extends Activity implements TextWatcher, AdapterView.OnItemClickListener {
    private ArrayAdapter<CharSequence> adapter;
    private List<AutocompletePrediction> predictions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText search = new EditText(this);
        search.setHint("Search place");
        search.setSingleLine(true);
        search.addTextChangedListener(this);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(search);
        layout.addView(list);
        setContentView(layout);
        showMatches("");
    }

    private void showMatches(String text) {
        predictions = PlaceList.search(text);
        adapter.clear();
        for (AutocompletePrediction prediction : predictions) {
            adapter.add(prediction.getFullText(null));
        }
    }

    @Override
    public void afterTextChanged(Editable text) {
        showMatches(text.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra(PlaceAutocomplete.EXTRA_PLACE_ID, predictions.get(position).getPlaceId()));
        finish();
    }
}
