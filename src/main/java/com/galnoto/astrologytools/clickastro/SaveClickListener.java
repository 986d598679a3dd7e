/*
 * Save-button handler for the birth-data form. It first pads the coordinate and zone text fields
 * in place, because the record below is read back from that padded text. It then reads date, time,
 * place, zone, time correction, longitude, latitude, name and gender from the activity's static
 * views and joins them into one pipe-separated key=value record. The profile name comes from the
 * dialog's text field. If that name is taken, a confirm dialog defers saving to
 * OverwriteConfirmListener; otherwise saveProfile runs at once with the record and dialog, and a
 * save event is logged.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import av.core.text.StringPadder;

import com.clickastro.tamil.astrology.R;

final class SaveClickListener implements View.OnClickListener {
    final PersonalDataActivity activity;
    final EditText text;
    final Dialog dialog;

    SaveClickListener(PersonalDataActivity activity, EditText text, Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Each field is trimmed and padded by StringPadder to a fixed width, 3 for longitude
        // degrees and 2 for the rest.
        PersonalDataActivity.latDegText.setText(StringPadder.pad(
                PersonalDataActivity.latDegText.getText()
                .toString().trim(), 2));
        PersonalDataActivity.latMinText.setText(StringPadder.pad(
                PersonalDataActivity.latMinText.getText()
                .toString().trim(), 2));
        PersonalDataActivity.longDegText.setText(StringPadder.pad(
                PersonalDataActivity.longDegText.getText()
                .toString().trim(), 3));
        PersonalDataActivity.longMinText.setText(StringPadder.pad(
                PersonalDataActivity.longMinText.getText()
                .toString().trim(), 2));
        PersonalDataActivity.tzDegreeText.setText(StringPadder.pad(
                PersonalDataActivity.tzDegreeText.getText()
                .toString().trim(), 2));
        PersonalDataActivity.tzMinuteText.setText(StringPadder.pad(
                PersonalDataActivity.tzMinuteText.getText()
                .toString().trim(), 2));

        String TOB;
        String TZone;
        String record;
        String day = StringPadder.pad(String.valueOf(
                PersonalDataActivity.dobButton.getDay()), 2);
        // month is zero-based
        String month = StringPadder.pad(String.valueOf(PersonalDataActivity.dobButton
                .getMonth() + 1), 2);
        String year = StringPadder.pad(String.valueOf
                (PersonalDataActivity.dobButton.getYear()), 2);
        // Built as DOB=day/month/year; the month was shifted from its zero-based index, so index
        // 11 is saved as 12.
        String DOB = "DOB=" + day + "/" + month + "/" +
                year;
        String hour = StringPadder.pad(String.valueOf(PersonalDataActivity.tobButton
                .getHour()), 2);
        String minute = StringPadder.pad(String.valueOf
                (PersonalDataActivity.tobButton.getMinute()), 2);
        // Hour and minute from the time button, each padded to width 2, give TOB=hour:minute.
        TOB = "TOB=" + hour + ":" +
                minute;
        String Place = "Place=" + PersonalDataActivity.placeButton.getText();
        String tzDegree = String.valueOf(PersonalDataActivity.tzDegreeText
                .getText());
        String tzMinute = String.valueOf(PersonalDataActivity.tzMinuteText
                .getText());
        String tzDirection = String.valueOf(PersonalDataActivity.tzDirText
                .getText());
        // Degree, minute and direction text are joined with colons, e.g. fields "05", "30" and "E"
        // give TZone=05:30:E; Long and Lat below follow the same pattern.
        TZone = "TZone=" +
                tzDegree + ":"
                + tzMinute + ":" +
                tzDirection;
        // Stores the spinner's selected index, not its label.
        String TCorr = "TCorr=" + PersonalDataActivity.timeCorrectionSpinner.getSelectedItemPosition();
        String longDegree = String.valueOf(PersonalDataActivity.longDegText
                .getText());
        String longMinute = String.valueOf(PersonalDataActivity.longMinText
                .getText());
        String longDirection = String.valueOf(PersonalDataActivity.longDirText
                .getText());
        String Long = ("Long" + "=" +
                longDegree + ":" + longMinute
                + ":" + longDirection);
        String latDegree = String.valueOf(PersonalDataActivity.latDegText
                .getText());
        String latMinute = String.valueOf(PersonalDataActivity.latMinText
                .getText());
        String latDirection = String.valueOf(PersonalDataActivity.latDirText
                .getText());
        String Lat = "Lat=" + latDegree
                + ":" + latMinute + ":" + latDirection;
        String Name = "Name=" + PersonalDataActivity.nameField.getText
                ().toString();
        // M only when the male radio is checked, so any other state, including neither being
        // checked, saves as F.
        String gender = "Gender=";
        boolean male = ((RadioButton) activity
                .findViewById(R.id.radio_male))
                .isChecked();
        if (male) {
            gender += "M";
        } else {
            gender += "F";
        }
        // Refreshes the activity's static maleRadio to this layout's male button; the record does
        // not use it.
        PersonalDataActivity.maleRadio = (RadioButton) activity
                .findViewById
                        (R.id.radio_male);
        // Fields in order: DOB, TOB, Place, TZone, TCorr, Long, Lat, Name, Gender, separated by
        // '|'. A '|' inside a value would shift every later field, and this package's input
        // filters drop typed text containing '|' or '#'.
        record = DOB + "|" + TOB + "|" + Place + "|" + TZone + "|" + TCorr + "|" + Long + "|" + Lat +
                "|" + Name + "|" + gender;
        // The profile name is used as typed, without trimming.
        String fileName = text.getText()
                .toString();

        // If the name is taken, the record and name go to the Yes listener, and No only closes the
        // prompt, leaving the form dialog open. The analytics event below is logged only on this
        // direct path, not when the save goes through the prompt.
        if (PersonalDataActivity.isProfileNameTaken(activity, fileName)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    activity.context);
            OverwriteConfirmListener confirm =
                    new OverwriteConfirmListener(this, record, fileName);

            builder.setMessage("File Name already exists. Do you want to replace?")
                    .setPositiveButton("Yes", confirm)
                    .setNegativeButton("No", null)
                    .show();
        } else {
            PersonalDataActivity.saveProfile(activity, record, fileName, dialog);
            // Record the save event
            AvActivity.logEvent("personal_data_save", v.getContext());
        }
    }
}
