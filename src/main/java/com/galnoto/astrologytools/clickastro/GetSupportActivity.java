/*
 * Shows a support form with name, email, query and phone fields. Submission is handled by
 * SubmitClickListener and toolbar back navigation by NavigationClickListener; both receive this
 * activity. Pressing back shows a confirmation dialog whose Continue and Cancel buttons both
 * report to a single ExitDialogListener.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import com.clickastro.tamil.astrology.R;

import java.util.regex.Pattern;

public class GetSupportActivity extends AppCompatActivity {

    EditText nameField;
    EditText emailField;
    EditText queryField;
    EditText phoneField;
    Button submitButton;
    ProgressDialog progressDialog;

    static boolean isValidEmail(String email) {
        return email.trim().equals("") ? false
                : Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
                .matcher(email).matches();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_support_activity);

        nameField = (EditText) findViewById(R.id.name);
        emailField = (EditText) findViewById(R.id.email);
        queryField = (EditText) findViewById(R.id.query);
        phoneField = (EditText) findViewById(R.id.phone);
        submitButton = (Button) findViewById(R.id.btn_submit);

        progressDialog = new ProgressDialog(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Get Support");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

        submitButton.setOnClickListener(new SubmitClickListener(this));

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Both dialog buttons share this listener, which tells them apart by the button it is
        // given.
        ExitDialogListener dialogClickListener = new ExitDialogListener(this);

        //Ask for confirmation before leaving the support form
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.enquiry_exit_dlg))
                .setPositiveButton("Continue", dialogClickListener)
                .setNegativeButton("Cancel", dialogClickListener).show();
    }

}
