/*
 * Runs place-autocomplete queries for the adapter. performFiltering runs off the UI thread under
 * the Filter framework: it sends the typed text, with the adapter's client, bounds and filter, to
 * the Places API, waits up to 60 seconds and copies the predictions into a list. publishResults,
 * on the UI thread, swaps that list into the adapter only when it holds at least one entry;
 * otherwise it invalidates the adapter's data set. A null constraint, a disconnected client or a
 * failed status each end with count 0.
 */
package com.galnoto.astrologytools.clickastro;

import android.widget.Filter;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

final class PlaceAutocompleteFilter extends Filter {
    final PlaceAutocompleteAdapter adapter;
    PlaceAutocompleteFilter(PlaceAutocompleteAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected final Filter.FilterResults performFiltering(CharSequence constraint) {
        Filter.FilterResults results = new Filter.FilterResults();
        ArrayList<AutocompletePrediction> resultList = new ArrayList<AutocompletePrediction>();

        // A null constraint skips the query, and the empty list goes back with count 0.
        if (constraint != null) {
            if (adapter.apiClient.isConnected()) {

                System.out.println("Starting autocomplete query for: " + constraint);
                // Submit the query to the autocomplete API and retrieve a PendingResult
                PendingResult<AutocompletePredictionBuffer> pendingResult =
                        Places.GeoDataApi
                        .getAutocompletePredictions(adapter.apiClient, constraint.toString(),
                                adapter.bounds,
                                adapter.autocompleteFilter
                        );

                // This runs off the main UI thread, so block until the API returns a result.
                AutocompletePredictionBuffer autocompletePredictions = pendingResult.await(60, TimeUnit.SECONDS);

                // Confirm that the query completed successfully, otherwise return no results
                final Status status = autocompletePredictions.getStatus();

                if (!status.isSuccess()) {
                    System.out.println("Error getting autocomplete prediction API call: " + status
                            .toString());
                    // The buffer is released here because freezeAndClose below is not reached on
                    // this path; the null list later becomes count 0.
                    autocompletePredictions.release();
                    resultList = null;
                } else {
                    // freezeAndClose copies each prediction out of the buffer and closes it, so
                    // the list stays usable after the buffer is gone.
                    System.out.println("Query completed. Received " + autocompletePredictions.getCount() +
                            " predictions.");

                    // Copy the predictions and close the buffer
                    resultList = DataBufferUtils.freezeAndClose(autocompletePredictions);
                }
            } else {
                System.out.println("Google API client is not connected for autocomplete query.");
                resultList = null;
            }

        }

        // count mirrors the list size, with a null list treated as 0, so publishResults can test
        // count alone.
        results.values = resultList;
        if (resultList != null) {
            results.count = resultList.size();
        } else {
            results.count = 0;
        }

        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint, Filter.FilterResults results) {
        // With zero results the previous predictions are kept; the adapter is only told its data
        // is invalid, and getCount still reports the old list size.
        if (results != null && results.count > 0) {
            // performFiltering is the only writer of values, always with an ArrayList of
            // predictions or null, and the null case never reaches this branch.
            adapter.predictions = (ArrayList<AutocompletePrediction>) results
                    .values;
            adapter.notifyDataSetChanged();
        } else {
            // The API did not return any results, invalidate the data set.
            adapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public final CharSequence convertResultToString(Object resultValue) {
        if (resultValue instanceof AutocompletePrediction) {
            // A picked prediction turns into its full text with no styling, since null is passed
            // as the span.
            return ((AutocompletePrediction) resultValue).getFullText(null);
        } else {

            return super.convertResultToString(resultValue);
        }
    }
}
