package com.galnoto.astrologytools.clickastro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.clickastro.tamil.astrology.R;

/**
 * Builds one '|' separated key=value record from the personal data form. It saves the record under
 * the file name typed in the dialog, and asks first if that name already exists.
 */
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
        // Padded text is written back into the views first because the record below reads these
        // views again. Longitude degrees use width 3, the other fields width 2.
        PersonalDataActivity.latitudeDegreesText.setText(activity.formatter.padNumber(
                PersonalDataActivity.latitudeDegreesText.getText()
                .toString().trim(), 2));
        PersonalDataActivity.latitudeMinutesText.setText(activity.formatter.padNumber(
                PersonalDataActivity.latitudeMinutesText.getText()
                .toString().trim(), 2));
        PersonalDataActivity.longitudeDegreesText.setText(activity.formatter.padNumber(
                PersonalDataActivity.longitudeDegreesText.getText()
                .toString().trim(), 3));
        PersonalDataActivity.longitudeMinutesText.setText(activity.formatter.padNumber(
                PersonalDataActivity.longitudeMinutesText.getText()
                .toString().trim(), 2));
        PersonalDataActivity.timeZoneHoursText.setText(activity.formatter.padNumber(
                PersonalDataActivity.timeZoneHoursText.getText()
                .toString().trim(), 2));
        PersonalDataActivity.timeZoneMinutesText.setText(activity.formatter.padNumber(
                PersonalDataActivity.timeZoneMinutesText.getText()
                .toString().trim(), 2));

        String TOB;
        String TZone;
        String TData;
        String day = activity.formatter.padNumber(String.valueOf(
                PersonalDataActivity.dateView.getDay()), 2);
        // month is zero-based
        String month = activity.formatter.padNumber(String.valueOf(PersonalDataActivity.dateView
                .getMonth() + 1), 2);
        String year = activity.formatter.padNumber(String.valueOf
                (PersonalDataActivity.dateView.getYear()), 2);
        String DOB = "DOB=" + day + "/" + month + "/" +
                year;
        String hour = activity.formatter.padNumber(String.valueOf(PersonalDataActivity.timeView
                .getHour()), 2);
        String minute = activity.formatter.padNumber(String.valueOf
                (PersonalDataActivity.timeView.getMinute()), 2);
        TOB = "TOB=" + hour + ":" +
                minute;
        String Place = "Place=" + PersonalDataActivity.placeText.getText();
        String TZoneSign = String.valueOf(PersonalDataActivity.timeZoneHoursText
                .getText());
        String TZoneHour = String.valueOf(PersonalDataActivity.timeZoneMinutesText
                .getText());
        String TZoneMinute = String.valueOf(PersonalDataActivity.timeZoneDirectionText
                .getText());
        TZone = "TZone=" +
                TZoneSign + ":"
                + TZoneHour + ":" +
                TZoneMinute;
        // TCorr stores the spinner's position index, not its label.
        String TCorr = "TCorr=" + PersonalDataActivity.timeCorrectionSpinner.getSelectedItemPosition();
        String longitutedir = String.valueOf(PersonalDataActivity.longitudeDegreesText
                .getText());
        String longitutemin = String.valueOf(PersonalDataActivity.longitudeMinutesText
                .getText());
        String longitutesec = String.valueOf(PersonalDataActivity.longitudeDirectionText
                .getText());
        String Long = ("Long" + "=" +
                longitutedir + ":" + longitutemin
                + ":" + longitutesec);
        String LatitudeDir = String.valueOf(PersonalDataActivity.latitudeDegreesText
                .getText());
        String LatitudeMin = String.valueOf(PersonalDataActivity.latitudeMinutesText
                .getText());
        String LatitudeSec = String.valueOf(PersonalDataActivity.latitudeDirectionText
                .getText());
        String Lat = "Lat=" + LatitudeDir
                + ":" + LatitudeMin + ":" + LatitudeSec;
        String Name = "Name=" + PersonalDataActivity.nameText.getText
                ().toString();
        String GenderSearch = "Gender=";
        // Gender is M only when the male button is checked; any other state, including nothing
        // checked, gives F.
        boolean isgender = ((RadioButton) activity
                .findViewById(R.id.radio_male))
                .isChecked();
        if (isgender) {
            GenderSearch += "M";
        } else {
            GenderSearch += "F";
        }
        PersonalDataActivity.maleRadioButton = (RadioButton) activity
                .findViewById
                        (R.id.radio_male);
        // Fields in order: DOB, TOB, Place, TZone, TCorr, Long, Lat, Name, Gender. A '|' inside
        // any value would split it into extra fields.
        TData = DOB + "|" + TOB + "|" + Place + "|" + TZone + "|" + TCorr + "|" + Long + "|" + Lat +
                "|" + Name + "|" + GenderSearch;
        // The file name is used exactly as typed, without trimming.
        String str_file_name = text.getText()
                .toString();

        // On an existing name only "Yes" saves, reusing the record built here. The analytics event
        // is logged only on the direct save path.
        if (activity.checkPersonalDataFileExists(str_file_name)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    activity.dialogContext);
            OverwriteConfirmListener confirm =
                    new OverwriteConfirmListener(this, TData, str_file_name);

            builder.setMessage("File Name already exists. Do you want to replace?")
                    .setPositiveButton("Yes", confirm)
                    .setNegativeButton("No", null)
                    .show();
        } else {
            activity.savePersonalDataFile(TData, str_file_name, dialog);
            // Record the save event
            AvActivity.logEvent("personal_data_save", v.getContext());
        }
    }
}
