/*
 * Drives the birth-data screen under Robolectric through the activity's static form fields. It
 * covers continuing into the Spudam screen, refusal of a missing name or date, saving a profile,
 * the replace prompt for a name already saved, reopening the profile through the file chooser, and
 * filling place data from a place search. form() builds a screen and types a birth into those
 * fields, and sunSign() reads the Sun's sign from the screen Continue started. Birth and
 * saved-profile state in AppUtils and AppSettings carries from one step to the next.
 */
package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.clickastro.tamil.astrology.R;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BirthDataTest {

    /** The birth-data screen opened from the given screen, with a birth typed in (month 1-12). */
    private static PersonalDataActivity form(String from, String name, int year, int month, int day, int hour) {
        // Names the screen the form was opened from, which decides where Continue goes; sunSign
        // expects Spudam.
        TitleBar.currentTitle = from;
        PersonalDataActivity activity = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        PersonalDataActivity.nameField.setText(name);
        // The month is passed 0-based, hence month - 1; May, given as 5, becomes 4.
        PersonalDataActivity.dobButton.setDate(year, month - 1, day);
        PersonalDataActivity.tobButton.setTime(hour, 0);
        PersonalDataActivity.placeButton.setText("Delhi");
        // Zone 05:30 east, longitude 077°13' east and latitude 28°40' north, in the same order as
        // the fields below.
        String[] values = {"05", "30", "E", "077", "13", "E", "28", "40", "N"};
        EditText[] fields = {(EditText) PersonalDataActivity.tzDegreeText, (EditText) PersonalDataActivity.tzMinuteText,
            (EditText) PersonalDataActivity.tzDirText, (EditText) PersonalDataActivity.longDegText,
            (EditText) PersonalDataActivity.longMinText, (EditText) PersonalDataActivity.longDirText,
            (EditText) PersonalDataActivity.latDegText, (EditText) PersonalDataActivity.latMinText,
            (EditText) PersonalDataActivity.latDirText};
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(values[i]);
        }
        return activity;
    }

    /** The sign the Spudam screen, started as Continue started it, shows for the Sun. */
    private static String sunSign(PersonalDataActivity form) {
        // The intent Continue started is replayed to build the Spudam screen, and a fresh
        // PlanetPositionTable is read after its setup. In each row, column 0 is the body and
        // column 1 its sign.
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(SpudamActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(SpudamActivity.class, next).setup();
        for (String[] row : new PlanetPositionTable().table) {
            if (row[0].equals("Su")) return row[1];
        }
        // Returns null when no row belongs to the Sun.
        return null;
    }

    @Test
    public void continueComputesTheBirthAndReturnsToTheScreenItCameFrom() {
        PersonalDataActivity may = form("Spudam", "Asha", 1990, 5, 1, 12);
        may.ContinueWithData(null);
        assertEquals("Aries", sunSign(may));
        // Keeps the first birth's Moon to check that the second birth replaces it; the two must
        // differ by more than the 1-degree tolerance.
        double moon = AppUtils.planetLongitudes[1];
        PersonalDataActivity november = form("Spudam", "Bala", 1990, 11, 1, 3);
        november.ContinueWithData(null);
        assertEquals("Libra", sunSign(november));
        assertNotEquals(moon, AppUtils.planetLongitudes[1], 1);
        // The stored month is 1-12 as typed, not the 0-based value passed to setDate.
        assertEquals(11, AppUtils.birthData.month);
    }

    @Test
    public void aMissingNameOrDateIsRefused() {
        // Opened from Rasi with an empty name, so the first Continue stops at the name check.
        PersonalDataActivity activity = form("Rasi", "", 1990, 5, 1, 12);
        activity.ContinueWithData(null);
        assertEquals("Please enter name", PersonalDataActivity.nameField.getError().toString());
        PersonalDataActivity.nameField.setText("Asha");
        // Putting the label back as the button's text makes the date count as not entered.
        PersonalDataActivity.dobButton.setText("Date of birth");
        activity.ContinueWithData(null);
        assertEquals("Please enter Date", PersonalDataActivity.dobButton.getError().toString());
        // Neither refused attempt starts a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSavedProfileLoadsBackAndATakenNameAsksFirst() {
        form("Rasi", "Chitra", 1984, 3, 7, 6).SaveData(null);
        Dialog save = ShadowDialog.getLatestDialog();
        assertEquals("Chitra", ((EditText) save.findViewById(R.id.edtPDFileName)).getText().toString());
        save.findViewById(R.id.btnSaveFile).performClick();
        assertEquals("Chitra", AppSettings.lastSavedEntries[0]);

        // A second save under the same name with a different birth raises the replace prompt.
        // Declining keeps the first profile, which the reload below confirms by its 1984 date.
        form("Rasi", "Chitra", 1999, 9, 9, 9).SaveData(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSaveFile).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("File Name already exists. Do you want to replace?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        PersonalDataActivity other = form("Rasi", "Other", 2001, 1, 1, 1);
        // Open File starts the chooser for a result, and that intent is replayed to build the
        // chooser screen.
        other.onOptionsItemSelected(new RoboMenuItem(R.id.open_file));
        Intent open = shadowOf(other).getNextStartedActivityForResult().intent;
        FileOpenActivity files = Robolectric.buildActivity(FileOpenActivity.class, open).setup().get();
        // The file list is the second child of the first view in the content frame. Row 0 is the
        // file the checks below expect to be Chitra.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) files.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(files).getResultCode());
        // Robolectric does not pass the chooser's result back by itself, so it is handed to the
        // form directly, with null data.
        shadowOf(other).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals("Chitra", PersonalDataActivity.nameField.getText().toString());
        // The date is shown as day, full month name and year.
        assertEquals("07 March 1984", PersonalDataActivity.dobButton.getText().toString());
        assertEquals(1984, AppUtils.birthData.year);
    }

    @Test
    public void aPlacePickedThroughTheSearchFillsTheZoneAndCoordinates() throws Exception {
        // The local server answers the place lookup for this test and is stopped in finally even
        // when an assertion fails.
        LocalServer server = LocalServer.startForApp();
        // AsyncTasks run their background work at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            PersonalDataActivity activity = form("Rasi", "Asha", 1990, 5, 1, 12);
            PersonalDataActivity.placeButton.performClick();
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            // Place id 0 is expected to resolve to Chennai, whose zone and coordinates replace the
            // Delhi values typed in form().
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("place_id", "0"));
            // Idling the main looper runs the posted completion that writes the place fields.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Chennai", PersonalDataActivity.placeButton.getText().toString());
            TextView[] fields = {PersonalDataActivity.tzDegreeText, PersonalDataActivity.tzMinuteText,
                PersonalDataActivity.tzDirText, PersonalDataActivity.longDegText, PersonalDataActivity.longMinText,
                PersonalDataActivity.longDirText, PersonalDataActivity.latDegText, PersonalDataActivity.latMinText,
                PersonalDataActivity.latDirText};
            String shown = "";
            for (TextView field : fields) {
                shown += field.getText() + " ";
            }
            // The nine field texts are joined with one trailing space after each.
            assertEquals("05 30 E 080 16 E 13 04 N ", shown);
        } finally {
            server.stop();
        }
    }
}
