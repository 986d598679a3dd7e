/*
 * List adapter for place suggestions. Its filter queries the Places autocomplete API with the
 * client, bounds and filter stored here, then replaces the prediction list. Count and items come
 * from that list rather than the base adapter's own storage. Each row uses a built-in two-line
 * layout showing the prediction's primary and secondary text, with matched parts in bold. Each
 * getFilter call returns a new filter bound to this adapter.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

final class PlaceAutocompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable {
    /**
     * Replaced wholesale by the filter's publishResults; it starts empty, so getCount is 0 before
     * any query.
     */
    ArrayList<AutocompletePrediction> predictions = new ArrayList<AutocompletePrediction>();
    GoogleApiClient apiClient;
    LatLngBounds bounds;
    AutocompleteFilter autocompleteFilter;

    /**
     * One shared bold span, passed to getPrimaryText and getSecondaryText to mark the characters
     * that matched the query.
     */
    private static final CharacterStyle boldStyle = new StyleSpan(
            android.graphics.Typeface.BOLD);

    public PlaceAutocompleteAdapter(Context context, GoogleApiClient apiClient, LatLngBounds bounds, AutocompleteFilter autocompleteFilter) {
        super(context, android.R.layout.simple_expandable_list_item_2,
                android.R.id.text1);
        this.apiClient = apiClient;
        this.bounds = bounds;
        this.autocompleteFilter = autocompleteFilter;
    }

    @Override
    public int getCount() {
        return predictions.size();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return getPrediction(position);
    }

    public AutocompletePrediction getPrediction(int position) {
        return predictions.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter inflates or reuses the row and binds its own text; both lines are then
        // overwritten below from the prediction.
        View row = super.getView(position, convertView, parent);
        AutocompletePrediction item = getPrediction(position);
        TextView primaryText = (TextView) row.findViewById(android.R.id.text1);
        TextView secondaryText = (TextView) row
                .findViewById(android.R.id.text2);
        primaryText.setText(item.getPrimaryText(boldStyle));
        secondaryText.setText(item.getSecondaryText(boldStyle));
        return row;
    }

    @Override
    public Filter getFilter() {
        return new PlaceAutocompleteFilter(this);
    }
}
