/*
 * Mirrors the payments whose billing status is 1 into a separate preferences file, so that an
 * incoming text can be matched against stored codes. rebuild() queries them and writes per-index
 * keys, including 'confirm_pattern' + i and 'failed_pattern' + i. findPendingMessage maps an exact
 * matching string to its index i, reads 'id' + i and loads that row. markConfirmed and markError
 * then set the status to 2 or 3, save it and broadcast it. The index is stale until rebuild() runs
 * again.
 */
package payment.lib.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.List;

import payment.lib.DatabaseManager;
import payment.lib.PrefsUtils;

/**
 * Index of pending payments kept in shared preferences. For each position i
 * the payment id ('id' + i), confirm code ('confirm' + i), error code
 * ('error' + i) and opt-in pattern ('optin' + i) are stored, plus the number
 * of entries under 'count'.
 */
public final class PendingQueue {

	private Context context;

	public PendingQueue(Context aContext) {
		context = aContext;
	}

	/**
	 * @return the number of payments in the index
	 */
	public int getPendingCount() {
		String queueName = "com.fortumo.android.PREFS_PENDING";
		SharedPreferences pendingStorage = context.getSharedPreferences(
				queueName, 0);
		// This is 0 if rebuild() has never run.
		return pendingStorage.getInt("count", 0);
	}

	public String[] getConfirmIds() {
		return readStrings("confirm");
	}

	public String[] getErrorIds() {
		return readStrings("error");
	}

	public String[] getConfirmPatterns() {
		return readStrings("confirm_pattern");
	}

	public String[] getFailedPatterns() {
		return readStrings("failed_pattern");
	}

	public String[] getOptinIds() {
		return readStrings("optin");
	}

	/**
	 * Sends the opt-in message of the payment stored under the given opt-in
	 * pattern and saves the payment
	 */
	public void queueOptin(String optinPattern, String msgBody) {
		// Matching is exact string equality with the stored opt-in patterns, not a regex match.
		Message p = findPendingMessage(optinPattern,
				"optin");
		if (p == null) {
			return;
		}
		// sendOptin sets optinStatus to 2; save() writes it through update() because the loaded
		// Message already has an id.
		p.sendOptin(msgBody);
		p.save(DatabaseManager.getInstance(context.getApplicationContext())
				.open());

		DatabaseManager.getInstance(context).close();
	}

	public void markConfirmed(String confirmId) {
		// A missing match yields null, which updateStatus ignores.
		updateStatus(findPendingMessage(confirmId,
				"confirm"), 2);
	}

	public void markError(String errorId) {
		updateStatus(findPendingMessage(errorId, "error"),
				3);
	}

	/**
	 * Always creates Payment instances based on current payments table records
	 * with same IDs as stored
	 */
	public Message[] loadPending() {
		SharedPreferences pref = context.getSharedPreferences(
				"com.fortumo.android.PREFS_PENDING",
				0);
		int size = pref.getInt("count", 0);

		// An entry can be null if its row no longer exists.
		Message[] queue = new Message[size];
		// When the queue is empty, no database is opened.
		if (size > 0) {
			SQLiteDatabase db = DatabaseManager.getInstance(
					context.getApplicationContext()).open();
			for (int i = 0; i < size; i++) {
				long paymentId = pref.getLong("id"
						+ i, -1);
				queue[i] = Message.findById(db, paymentId);
			}
			DatabaseManager.getInstance(context).close();
		}
		return queue;
	}

	/**
	 * Rebuilds the index from the pending payments in the database
	 */
	public void rebuild() {
		SQLiteDatabase db = DatabaseManager.getInstance(
				context.getApplicationContext()).open();

		List<Message> queue = Message.findPending(db);

		// The list is already built, so the database can be closed before the preferences are
		// written.
		DatabaseManager.getInstance(context.getApplicationContext()).close();

		SharedPreferences pref = context.getSharedPreferences(
				"com.fortumo.android.PREFS_PENDING",
				0);
		SharedPreferences.Editor editor = pref.edit();
		// Clearing removes leftover keys from a larger earlier queue; with an old count of 5 and a
		// new one of 2, 'id2' to 'id4' would otherwise remain.
		editor.clear();
		editor.putInt("count", queue.size());
		for (int i = 0; i < queue.size(); i++) {
			Message message = queue.get(i);
			editor.putLong("id" + i, message
					.getId());
			// The code is hash mod 100000, padded to 5 digits; a remainder of 42 gives "00042".
			// The error code also includes the pricecode and is prefixed with "e".
			editor.putString("confirm" + i,
					message.computeCode());
			editor.putString("error"
					+ i, message.computeExtendedCode());
			editor.putString("optin" + i,
					message.getOptinMtPattern());
			editor.putString("confirm_pattern" + i,
					message.getConfirmPattern());
			editor.putString("failed_pattern" + i, message
					.getFailedPattern());
		}
		PrefsUtils.apply(editor);
	}

	private String[] readStrings(String baseKey) {
		SharedPreferences pref = context.getSharedPreferences(
				"com.fortumo.android.PREFS_PENDING",
				0);
		int size = pref.getInt("count", 0);
		String[] strings = new String[size];
		for (int i = 0; i < size; i++) {
			// A missing key gives a null entry.
			strings[i] = pref.getString(baseKey + i, null);
		}
		return strings;
	}

	private void updateStatus(Message message, int status) {
		if (message != null) {
			SQLiteDatabase db = DatabaseManager.getInstance(
					context.getApplicationContext()).open();

			// A freshly loaded Message starts with lastNotifiedStatus -1, so the broadcast after
			// the save fires whenever broadcasts are enabled.
			message.setBillingStatus(status);
			message.save(db);

			message.broadcastStatusChange(context);

			DatabaseManager.getInstance(context.getApplicationContext()).close();
		}
	}

	private Message findPendingMessage(String smsBody, String baseKey) {
		// A null or empty body returns null without reading the preferences.
		if (!TextUtils.isEmpty(smsBody)) {
			String[] messages = readStrings(baseKey);
			int index = -1;
			for (int i = 0; i < messages.length; i++) {
				// The first equal entry wins, so when two payments share a code the lower index is
				// used.
				if (smsBody.equals(messages[i])) {
					index = i;
					break;
				}
			}
			if (index >= 0) {
				SharedPreferences pref = context.getSharedPreferences(
						"com.fortumo.android.PREFS_PENDING",
						0);
				long paymentId = pref.getLong("id"
						+ index, -1);
				SQLiteDatabase db = DatabaseManager.getInstance(
						context.getApplicationContext()).open();
				Message message = Message.findById(db, paymentId);
				DatabaseManager.getInstance(context).close();
				return message;
			}
		}
		return null;
	}

}
