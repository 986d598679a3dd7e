package com.galnoto.astrologytools.clickastro;

/** Told when startup finds no device id. */
interface FirstLaunchHelper {
    void onEmptyDeviceId();
}
