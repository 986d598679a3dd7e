/*
 * Checks the boy's and girl's fields in a fixed order, builds the request from the fragment, and
 * hands it to MatchingRequestTask on a new thread. showResult then opens the result screen or
 * shows a toast. The fragment's isProcessing flag is set before the thread starts and cleared in
 * showResult. While it is set, further taps send nothing.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.clickastro.tamil.astrology.R;

// Checks both forms, sends the matching request and opens the result.
final class ContinueClickListener implements View.OnClickListener {
	final CompatibilityFragment fragment;

	ContinueClickListener(CompatibilityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final Activity activity = fragment.getActivity();
		// Only the first gap is reported; for example, an empty boy's name hides every later
		// missing field.
		String missing = missingField();
		if (missing != null) {
			Toast.makeText(activity, "Please enter the " + missing, Toast.LENGTH_LONG).show();
			return;
		}
		final String request = fragment.buildRequestJson();
		// A null request, or one already running, drops the tap silently with no message.
		if (request == null || fragment.isProcessing) {
			return;
		}
		fragment.isProcessing = true;
		CompatibilityFragment.showInterstitial(fragment);
		// This listener is passed along so the task can hand its answer to showResult.
		new Thread(new MatchingRequestTask(this, activity, request)).start();
	}

	// The answer is "<referenceId>#<result>"; anything else is a failed request.
	void showResult(Activity activity, String response) {
		fragment.isProcessing = false;
		// The '#' must have at least one character before it. "R12#..." opens the result, while
		// "#..." or an answer with no '#' shows the error toast.
		if (response.indexOf('#') > 0) {
			// The whole answer, reference id and result together, goes to the result screen as the
			// "result" extra.
			activity.startActivity(new Intent(activity, TabviewCompatibilityResult.class).putExtra("result", response));
		} else {
			Toast.makeText(activity, "Unable to reach the server. Check your internet.", Toast.LENGTH_LONG).show();
		}
	}

	// The first field of the two forms still empty, or null when both are complete.
	private String missingField() {
		String date = fragment.getString(R.string.date_of_birth), time = fragment.getString(R.string.time_of_birth);
		if (isEmpty(fragment.boyNameField, "")) return "boy's name";
		// Date and time buttons count as empty while they still show their placeholder string,
		// compared after trimming.
		if (isEmpty(fragment.boyDobButton, date)) return "boy's date of birth";
		if (isEmpty(fragment.boyTimeButton, time)) return "boy's time of birth";
		// Places are judged by the latitude key the place callbacks write into requestJson, not by
		// any text field.
		if (!fragment.requestJson.has("BLatitude")) return "boy's place of birth";
		if (isEmpty(fragment.girlNameField, "")) return "girl's name";
		if (isEmpty(fragment.girlDobButton, date)) return "girl's date of birth";
		if (isEmpty(fragment.girlTimeButton, time)) return "girl's time of birth";
		if (!fragment.requestJson.has("GLatitude")) return "girl's place of birth";
		return null;
	}

	private static boolean isEmpty(TextView field, String unset) {
		String text = field.getText().toString().trim();
		return text.length() == 0 || text.equals(unset);
	}
}
