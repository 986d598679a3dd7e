package com.galnoto.astrologytools.clickastro;

/** A screen that shows the current birth: it opens a saved one, applies it and keeps it as last. */
public interface HoroscopeCallback {
    void openFileChooser();

    void applyHoroscopeData(String data);

    void saveLastData(String data);
}
