package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Play services' AbstractDataBuffer: a list that can be released. */
public abstract class AbstractDataBuffer<T> {
    private List<T> items;

    protected AbstractDataBuffer(List<T> items) {
        this.items = new ArrayList<T>(items);
    }

    public T get(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public void release() {
        items = new ArrayList<T>();
    }
}
