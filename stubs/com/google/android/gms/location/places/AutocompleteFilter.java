package com.google.android.gms.location.places;

/**
 * Stand-in for Google Places' AutocompleteFilter. The stand-in's PlaceList holds cities only,
 * so the city filter lets every row through and the filter carries nothing.
 */
public final class AutocompleteFilter {
    public static final int TYPE_FILTER_CITIES = 5;

    public static final class Builder {
        public Builder setTypeFilter(int typeFilter) {
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter();
        }
    }
}
