package com.galnoto.astrologytools.clickastro;

import android.app.Activity;

/** On the UI thread: shows the answer of the matching request. */
final class MatchingResultRunnable implements Runnable {
	final ContinueClickListener listener;
	final Activity activity;
	final String result;

	MatchingResultRunnable(ContinueClickListener listener, Activity activity, String result) {
		this.listener = listener;
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		listener.showResult(activity, result);
	}
}
