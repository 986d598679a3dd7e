/*
 * Validates the support form on Submit and sends it. onClick checks the name, then the email, then
 * the query, and flags the first bad field. When all pass, send builds a JSON enquiry, URL-encodes
 * it into a GET request, disables the button, shows the progress dialog and runs this object on a
 * new thread. run fetches the URL and hands the reply to EnquiryDoneRunnable on the UI thread,
 * where done receives it. The url field carries the request from send to run.
 */
package com.galnoto.astrologytools.clickastro;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.clickastro.tamil.astrology.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Submit of the support form: checks the name, email and query, then sends the enquiry to the
 * server off the UI thread and closes the form once the server has taken it.
 */
final class SubmitClickListener implements View.OnClickListener, Runnable {
    final GetSupportActivity activity;
    String url;

    SubmitClickListener(GetSupportActivity getSupportActivity) {
        activity = getSupportActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only one field is flagged per tap. Name and query must be non-blank after trimming,
        // while the email text goes to isValidEmail as typed.
        if (activity.nameField.getText().toString().trim().length() == 0) {
            refuse(activity.nameField, R.string.enquiry_name_error);
        } else if (!GetSupportActivity.isValidEmail(activity.emailField.getText().toString())) {
            refuse(activity.emailField, R.string.enquiry_email_error);
        } else if (activity.queryField.getText().toString().trim().length() == 0) {
            refuse(activity.queryField, R.string.enquiry_query_error);
        } else {
            send();
        }
    }

    /**
     * setError shows the message on the field, and requestFocus moves the cursor there so it can
     * be corrected.
     */
    private void refuse(EditText field, int message) {
        field.setError(activity.getString(message));
        field.requestFocus();
    }

    private void send() {
        try {
            JSONObject json = new JSONObject();
            json.put("name", activity.nameField.getText().toString().trim());
            json.put("email", activity.emailField.getText().toString().trim());
            json.put("phone", activity.phoneField.getText().toString().trim());
            json.put("query", activity.queryField.getText().toString().trim());
            json.put("device_id", DeviceInfo.deviceId);
            json.put("app_id", "ASTAPP");
            // The JSON is URL-encoded as UTF-8 because it travels in the query string as the j
            // parameter.
            url = SCMainActivity.getServerUrl() + SCMainActivity.getServerQuery() + "rt=" + AppUtils.encodeRequestType("ENQUIRY")
                    + "&lang=" + AppUtils.language + "&j=" + URLEncoder.encode(json.toString(), "utf-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            // If the JSON or the encoding fails, nothing is sent and the form stays enabled.
            return;
        }
        // The button stays disabled until done runs, so further taps cannot start another request
        // meanwhile.
        activity.submitButton.setEnabled(false);
        activity.progressDialog.setMessage("Sending...");
        activity.progressDialog.show();
        new Thread(this).start();
    }

    @Override
    public final void run() {
        // Network call made on the worker thread started in send, off the UI thread.
        final String response = HttpClient.get(url, activity);
        activity.runOnUiThread(new EnquiryDoneRunnable(this, response));
    }

    /**
     * The enquiry counts as taken only if the reply parses as JSON with status "ok". Any other
     * reply, including one that is not JSON, shows the failure toast and keeps the form open.
     */
    void done(String response) {
        activity.progressDialog.dismiss();
        activity.submitButton.setEnabled(true);
        boolean taken;
        try {
            taken = new JSONObject(response).optString("status").equals("ok");
        } catch (JSONException e) {
            taken = false;
        }
        Toast.makeText(activity, taken ? R.string.enquiry_sent : R.string.enquiry_failed, Toast.LENGTH_LONG).show();
        if (taken) {
            activity.finish();
        }
    }
}
