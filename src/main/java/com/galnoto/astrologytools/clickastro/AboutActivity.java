/*
 * Shows the About screen and fills its version line with the package's version name, which
 * AppUtils.initPackageInfo reads into a static field just before.
 */
package com.galnoto.astrologytools.clickastro;

import android.os.Bundle;
import android.widget.TextView;

import com.clickastro.tamil.astrology.R;

/**
 * Grid "About": the app's name and its build version.
 */
public class AboutActivity extends AvActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must run before setText, since buildVersion stays empty until it is read here.
        AppUtils.initPackageInfo(this, getPackageManager());
        ((TextView) findViewById(R.id.txtAboutVersion)).setText(getString(R.string.about_version, AppUtils.buildVersion));
    }
}
