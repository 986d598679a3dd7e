package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

/** Stand-in for Google Places' PlaceBuffer: the places found for a look-up by id. */
public final class PlaceBuffer extends AbstractDataBuffer<Place> implements Result {
    private final Status status;

    PlaceBuffer(Status status, List<Place> places) {
        super(places);
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
