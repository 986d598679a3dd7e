/*
 * Application start-up: when the process starts, it publishes itself as AppUtils.appContext and
 * then initializes ACRA crash reporting.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Application;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "")
public class SCMEProApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.appContext = this;
        ACRA.init(this);
    }
}
