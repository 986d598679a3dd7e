/*
 * Edits a place's name, time zone, longitude and latitude as plain text. The fields start from
 * AppSettings.selectedPlace and the static degree, minute and direction views of
 * PersonalDataActivity, so those views must exist before this screen opens. A search fills them
 * from the AppSettings values PlaceSearchActivity writes, and Save and Cancel each wait for a
 * confirmation dialog. modifyData checks the three formats, stores the values in AppSettings and
 * finishes with RESULT_OK.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.clickastro.tamil.astrology.R;

/**
 * "Add/Edit Place": the place's name, time zone and coordinates typed by hand, in the forms the
 * birth-data screen reads back ("05.30E", "077.13E", "28.40N"), or filled from the place search.
 * Saving asks first and returns
 * RESULT_OK with them in AppSettings.
 */
public class PlaceModifyActivity extends AvActivity {
    Activity currentActivity;
    EditText place, timeZone, longitude, latitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_modify);
        currentActivity = this;
        place = (EditText) findViewById(R.id.edtPlace);
        timeZone = (EditText) findViewById(R.id.edtTimeZone);
        longitude = (EditText) findViewById(R.id.edtLongitude);
        latitude = (EditText) findViewById(R.id.edtLatitude);
        place.setText(AppSettings.selectedPlace);
        // Joins degree, minute and direction into one text, e.g. 05, 30 and E become 05.30E, the
        // form modifyData checks.
        timeZone.setText(PersonalDataActivity.tzDegreeText.getText() + "." + PersonalDataActivity.tzMinuteText.getText()
                + PersonalDataActivity.tzDirText.getText());
        longitude.setText(PersonalDataActivity.longDegText.getText() + "." + PersonalDataActivity.longMinText.getText()
                + PersonalDataActivity.longDirText.getText());
        latitude.setText(PersonalDataActivity.latDegText.getText() + "." + PersonalDataActivity.latMinText.getText()
                + PersonalDataActivity.latDirText.getText());
    }

    public void SearchPlace(View view) {
        // Request code 1 is the one onActivityResult checks.
        startActivityForResult(new Intent(this, PlaceSearchActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled search leaves the typed fields as they are.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            place.setText(AppSettings.selectedPlace);
            timeZone.setText(AppSettings.timeZone);
            longitude.setText(AppSettings.longitude);
            latitude.setText(AppSettings.latitude);
        }
    }

    public void SavePlace(View view) {
        new AlertDialog.Builder(this).setMessage("Save this place?")
                .setPositiveButton("Yes", new ModifyOkListener(this))
                .setNegativeButton("No", new NoOpClickListener(this)).show();
    }

    public void CancelPlace(View view) {
        new AlertDialog.Builder(this).setMessage("Discard the changes?")
                .setPositiveButton("Yes", new FinishClickListener(this))
                .setNegativeButton("No", new NoOpClickListener(this)).show();
    }

    final void modifyData() {
        // Values are trimmed and upper-cased first, so 05.30e passes as 05.30E.
        String zone = timeZone.getText().toString().trim().toUpperCase();
        String lon = longitude.getText().toString().trim().toUpperCase();
        String lat = latitude.getText().toString().trim().toUpperCase();
        // Each value needs exact digit counts, a dot, minutes 00 to 59 and a direction letter:
        // 77.13E fails as a longitude (only two digits) and 28.61N fails as a latitude (minute
        // 61).
        if (place.getText().toString().trim().length() == 0 || !zone.matches("\\d\\d\\.[0-5]\\d[EW]")
                || !lon.matches("\\d\\d\\d\\.[0-5]\\d[EW]") || !lat.matches("\\d\\d\\.[0-5]\\d[NS]")) {
            Toast.makeText(this, "Enter the place, and the zone and coordinates as 05.30E, 077.13E, 28.40N", Toast.LENGTH_LONG).show();
            // Invalid input stores nothing and keeps the screen open.
            return;
        }
        // The name is stored trimmed but, unlike the coordinates, keeps its case.
        AppSettings.selectedPlace = place.getText().toString().trim();
        AppSettings.timeZone = zone;
        AppSettings.longitude = lon;
        AppSettings.latitude = lat;
        setResult(RESULT_OK);
        finish();
    }
}
