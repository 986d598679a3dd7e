/*
 * Runs on a worker thread. It sends the matching request JSON to getPoruthamReport.php with the
 * encoded request type and the device id, then trims the response body and posts it to the UI
 * thread inside a MatchingResultRunnable. A failed request arrives there as an empty string.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Off the UI thread: sends the matching request, then hands the answer to the UI thread. */
final class MatchingRequestTask implements Runnable {
	final ContinueClickListener listener;
	final Activity activity;
	final String request;

	MatchingRequestTask(ContinueClickListener listener, Activity activity, String request) {
		this.listener = listener;
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void run() {
		String response = "";
		try {
			response = HttpClient.get(SCMainActivity.getServerUrl() + "getPoruthamReport.php?rt=" + AppUtils.encodeRequestType("PORUTHAM")
					+ "&j=" + URLEncoder.encode(request, "utf-8") + "&device_id=" + DeviceInfo.deviceId, activity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Trimming removes surrounding whitespace from the body before the result handler reads
		// it.
		final String result = response.trim();
		activity.runOnUiThread(new MatchingResultRunnable(listener, activity, result));
	}
}
