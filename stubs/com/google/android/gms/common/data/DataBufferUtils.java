package com.google.android.gms.common.data;

import java.util.ArrayList;

/** Stand-in for Google Play services' DataBufferUtils. */
public final class DataBufferUtils {
    private DataBufferUtils() {
    }

    /** Copies the buffer's items into a list and releases the buffer. */
    public static <T> ArrayList<T> freezeAndClose(AbstractDataBuffer<T> buffer) {
        ArrayList<T> list = new ArrayList<T>();
        for (int i = 0; i < buffer.getCount(); i++) {
            list.add(buffer.get(i));
        }
        buffer.release();
        return list;
    }
}
