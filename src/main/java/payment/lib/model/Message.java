package payment.lib.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import payment.BroadcastSettings;
import payment.lib.ErrorLog;
import payment.lib.Utils;

/**
 * Represents payment information stored in the local "messages" table. Values
 * are persisted via save() and update() methods. Query methods and factory
 * methods create Message-s from database. Billing status: 0 - initial, 1 -
 * pending, 2 - confirmed, 3 - failed.
 */
public final class Message {
	String serviceId;
	String appId;
	String userId;
	String shortcode;
	String keyword;
	String pricecode;
	String product;
	String serviceName;
	long createdAt;
	String creditName;
	String creditAmount;
	String priceCurrency;
	String priceAmount;
	String confirmPattern;
	String failedPattern;
	String optinKeyword;
	String optinShortcode;
	String optinMtPattern;
	String optinMoPattern;
	private String sku;
	/**
	 * Both codes are reduced modulo 100000, so they have at most five digits before padding. For
	 * example, a hash of 1234567 gives 34567.
	 */
	private static BigInteger modulus = new BigInteger("100000");
	/**
	 * -1 marks a message with no row yet. isStored() and save() rely on this value, and a failed
	 * insert leaves it in place.
	 */
	private long id = -1;
	private String requestId;
	private int billingStatus = 0;
	private long updatedAt;
	int optinStatus = 0;
	private String failureReason;
	int productType = 0;
	double multiplier = 1.f;

	/**
	 * Searches for a payment of given product with product type 1. If both
	 * confirmed and pending payments of the given product exist, then returns
	 * the confirmed payment. Returns null if no payment of the given product
	 * is found.
	 */
	public static Message findByProduct(SQLiteDatabase db, String serviceId,
			String product, String userId) {
		// Rows come back ordered by created_at ascending, so among several confirmed (or pending)
		// payments the oldest one is returned.
		List<Message> list = query(db,
				"product = ? AND product_type = ? AND service_id = ? AND user_id = ?",
				new String[] { Utils.normalizeProductName(product), "1",
						serviceId, userId }, "created_at");
		if (list.size() > 0) {
			// Look for a confirmed payment first, then for a pending one
			for (Message payment : list) {
				if (payment.billingStatus == 2) {
					return payment;
				}
			}
			// Reached only when no confirmed row exists. Rows with status 0 or 3 are never
			// returned.
			for (Message payment : list) {
				if (payment.billingStatus == 1) {
					return payment;
				}
			}
		}
		return null;
	}

	/**
	 * @param db
	 * @param paymentId
	 *            the unique id of payment to be retrieved. Ids are assigned by
	 *            the database
	 * @return the payment with given id, null if none found
	 */
	public static Message findById(SQLiteDatabase db, long paymentId) {
		List<Message> list = query(db, "id = ?",
				new String[] { String.valueOf(paymentId) }, null);
		return (list.size() > 0) ? list.get(0) : null;
	}

	/**
	 * @return a list of payments recorded in the database with status 1
	 *         (pending)
	 */
	public static List<Message> findPending(SQLiteDatabase db) {
		// Not filtered by service or user, so pending payments of every service are returned.
		return query(db, "billing_status = ?",
				new String[] { "1" }, null);
	}

	/**
	 * Select a list of payments from the payments table based on
	 * <code>selection</code> and <code>selectionArgs</code>.
	 */
	private static List<Message> query(SQLiteDatabase db, String selection,
			String[] selectionArgs, String orderBy) {
		// A closed database yields an immutable empty list instead of an exception, so callers
		// must not add to the result.
		if (!db.isOpen()) {
			return Collections.emptyList();
		}
		List<Message> results = new ArrayList<Message>();
		String[] columns = new String[] { "id",
				"service_id", "app_id",
				"user_id", "shortcode",
				"keyword", "pricecode",
				"product", "service_name",
				"billing_status", "optin_status",
				"optin_keyword",
				"optin_mtpattern",
				"optin_mopattern",
				"optin_shortcode", "created_at",
				"updated_at", "product_type",
				"credit_name", "credit_amount",
				"price_currency",
				"price_amount", "confirm_pattern",
				"failed_pattern", "sku",
				"request_id" };

		// getColumnIndexOrThrow throws IllegalArgumentException for a missing column. That ends
		// the read, and the rows collected so far are returned.
		try {
			Cursor cursor = db.query("messages", columns, selection,
					selectionArgs, null, null, orderBy);

			if (cursor != null) {
				while (cursor.moveToNext()) {
					Message payment = new Message();
					payment.id = cursor.getLong(cursor
							.getColumnIndexOrThrow("id"));
					payment.serviceId = cursor.getString(cursor
							.getColumnIndexOrThrow("service_id"));
					payment.appId = cursor.getString(cursor
							.getColumnIndexOrThrow("app_id"));
					payment.userId = cursor.getString(cursor
							.getColumnIndexOrThrow("user_id"));
					payment.shortcode = cursor.getString(cursor
							.getColumnIndexOrThrow("shortcode"));
					payment.keyword = cursor.getString(cursor
							.getColumnIndexOrThrow("keyword"));
					payment.pricecode = cursor.getString(cursor
							.getColumnIndexOrThrow("pricecode"));
					payment.product = cursor.getString(cursor
							.getColumnIndexOrThrow("product"));
					payment.serviceName = cursor.getString(cursor
							.getColumnIndexOrThrow("service_name"));
					payment.billingStatus = cursor.getInt(cursor
							.getColumnIndexOrThrow("billing_status"));
					payment.optinStatus = cursor.getInt(cursor
							.getColumnIndexOrThrow("optin_status"));
					payment.optinKeyword = cursor
							.getString(cursor
									.getColumnIndexOrThrow("optin_keyword"));
					payment.optinMtPattern = cursor
							.getString(cursor
									.getColumnIndexOrThrow("optin_mtpattern"));
					payment.optinMoPattern = cursor
							.getString(cursor
									.getColumnIndexOrThrow("optin_mopattern"));
					payment.optinShortcode = cursor
							.getString(cursor
									.getColumnIndexOrThrow("optin_shortcode"));
					payment.createdAt = cursor.getLong(cursor
							.getColumnIndexOrThrow("created_at"));
					payment.updatedAt = cursor.getLong(cursor
							.getColumnIndexOrThrow("updated_at"));
					payment.productType = cursor.getInt(cursor
							.getColumnIndexOrThrow("product_type"));
					payment.creditName = cursor.getString(cursor
							.getColumnIndexOrThrow("credit_name"));
					payment.creditAmount = cursor
							.getString(cursor
									.getColumnIndexOrThrow("credit_amount"));
					payment.priceCurrency = cursor
							.getString(cursor
									.getColumnIndexOrThrow("price_currency"));
					payment.priceAmount = cursor.getString(cursor
							.getColumnIndexOrThrow("price_amount"));
					payment.confirmPattern = cursor
							.getString(cursor
									.getColumnIndexOrThrow("confirm_pattern"));
					payment.failedPattern = cursor
							.getString(cursor
									.getColumnIndexOrThrow("failed_pattern"));
					payment.sku = cursor.getString(cursor
							.getColumnIndexOrThrow("sku"));
					payment.requestId = cursor.getString(cursor
							.getColumnIndexOrThrow("request_id"));
					// Rows stored without a request id get one built from creation time and row
					// id. For example, createdAt 1000 and id 42 give "1000a42", the same form
					// save() assigns after an insert.
					if (TextUtils.isEmpty(payment.requestId)) {
						payment.requestId = payment.createdAt + "a" + payment.id;
					}
					results.add(payment);
				}
				cursor.close();
			}
		} catch (IllegalArgumentException e) {
		}
		return results;
	}

	/**
	 * Sends a status broadcast with billing status 0
	 */
	public static void sendPaymentBroadcast(Context context, String serviceId,
			String product, int productType) {
		if (BroadcastSettings.isBroadcastEnabled(context)) {
			SharedPreferences pref = context.getSharedPreferences(
					"com.fortumo.android.PREFS",
					0);
			String permission = pref.getString(
					"broadcast_permission", "");

			// Sent only when broadcasts are enabled. Receivers must hold the permission read from
			// preferences.
			Intent intent = new Intent(
					"mp.info.PAYMENT_STATUS_CHANGED");
			Bundle bundle = new Bundle();
			bundle.putInt("billing_status", 0);
			bundle.putString("service_id", serviceId);
			bundle.putString("product_name", product);
			bundle.putInt("product_type", productType);
			// "-1" matches the id of a message that has no row yet.
			bundle.putString("message_id", "-1");
			bundle.putString("user_id", Utils.getUserId(context));
			intent.putExtras(bundle);
			context.sendOrderedBroadcast(intent, permission);
		}

	}

	/**
	 * Simple validation of Message
	 */
	public boolean isValid() {
		// Only the three identifying fields are checked. Price and product fields may still be
		// empty.
		if (TextUtils.isEmpty(serviceId)) {
			ErrorLog.log("serviceId missing from Message");
			return false;
		}
		if (TextUtils.isEmpty(appId)) {
			ErrorLog.log("inAppSecret missing from Message");
			return false;
		}
		if (TextUtils.isEmpty(userId)) {
			ErrorLog.log("userId missing from Message");
			return false;
		}
		return true;
	}

	/**
	 * @return the unique id of the payment
	 */
	public long getId() {
		return id;
	}

	/**
	 * @return the shortcode that was used to send this payment
	 */
	public String getShortcode() {
		return shortcode;
	}

	/**
	 * @return the product name of the payment
	 */
	public String getProduct() {
		return product;
	}

	/**
	 * @return the billing status of the payment
	 */
	public int getBillingStatus() {
		return billingStatus;
	}

	/**
	 * Unlike applyStatusText, any value is accepted here, including one that replaces a final
	 * status 2 or 3.
	 */
	public void setBillingStatus(int status) {
		billingStatus = status;
	}

	/**
	 * @return the service id that this payment belongs to
	 */
	public String getServiceId() {
		return serviceId;
	}

	/**
	 * @return the pricecode used to send this payment
	 */
	public String getPricecode() {
		return pricecode;
	}

	/**
	 * @return an identifier of the user performing the payment
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @return the app id (aka inapp secret) that was used to send this payment
	 */
	public String getAppId() {
		return appId;
	}

	public int getOptinStatus() {
		return optinStatus;
	}

	public String getOptinMtPattern() {
		return optinMtPattern;
	}

	public String getRequestId() {
		return requestId;
	}

	/**
	 * See {@link #getRequestId()}
	 */
	public void setRequestId(String paymentCode) {
		this.requestId = paymentCode;
	}

	/**
	 * @return the timestamp when this payment was created
	 */
	public long getCreatedAt() {
		return createdAt;
	}

	public String getCreditName() {
		return creditName;
	}

	protected void setCreditName(String creditName) {
		this.creditName = creditName;
	}

	public String getCreditAmount() {
		return creditAmount;
	}

	protected void setCreditAmount(String creditAmount) {
		this.creditAmount = creditAmount;
	}

	public String getPriceCurrency() {
		return priceCurrency;
	}

	public void setPriceCurrency(String priceCurrency) {
		this.priceCurrency = priceCurrency;
	}

	public String getPriceAmount() {
		return priceAmount;
	}

	public void setPriceAmount(String priceAmount) {
		this.priceAmount = priceAmount;
	}

	public String getFailureReason() {
		return failureReason;
	}

	public void setFailureReason(String failureReason) {
		this.failureReason = failureReason;
	}

	/**
	 * Fields are joined by single spaces, and an empty sku or product is written as the text
	 * "null". With multiplier 1.5 and correlationId "7" the text ends in " m150C7". With
	 * multiplier 1 it ends in " C7".
	 */
	public String describe(String correlationId) {
		StringBuilder buf = new StringBuilder();
		buf.append(keyword).append(" ").append(serviceId).append(" ").append(
				userId).append(" ").append(
				TextUtils.isEmpty(sku) ? "null" : sku).append(" ").append(
				TextUtils.isEmpty(product) ? "null" : product).append(" ")
				.append(requestId).append(" ").append(pricecode);
		if (multiplier != 1) {
			buf.append(" m").append(Math.round(multiplier * 100));
		} else if (correlationId != null) {
			buf.append(" ");
		}
		if (correlationId != null) {
			buf.append("C").append(correlationId);
		}
		return buf.toString();
	}

	public boolean isStored() {
		return id != -1;
	}

	/**
	 * Inserts when the message has no row yet; otherwise it updates the existing row. Returns
	 * false if the database is closed or the insert fails.
	 */
	public boolean save(SQLiteDatabase db) {
		if (!db.isOpen()) {
			return false;
		}
		if (!isStored()) {
			ContentValues values = new ContentValues();
			values.put("service_id", serviceId);
			values.put("app_id", appId);
			values.put("user_id", userId);
			values.put("shortcode", shortcode);
			values.put("keyword", keyword);
			values.put("pricecode", pricecode);
			values.put("product", product);
			values.put("service_name", serviceName);
			values.put("billing_status", billingStatus);
			values.put("optin_status", optinStatus);
			values.put("optin_keyword", optinKeyword);
			values.put("optin_shortcode", optinShortcode);
			values.put("optin_mtpattern", optinMtPattern);
			values.put("optin_mopattern", optinMoPattern);
			values.put("created_at", createdAt);
			// updatedAt is refreshed on every write, including the first insert.
			updatedAt = System.currentTimeMillis();
			values.put("updated_at", updatedAt);
			values.put("product_type", productType);
			values.put("credit_name", creditName);
			values.put("credit_amount", creditAmount);
			values.put("price_currency", priceCurrency);
			values.put("price_amount", priceAmount);
			values.put("confirm_pattern", confirmPattern);
			values.put("failed_pattern", failedPattern);
			values.put("sku", sku);
			values.put("request_id", requestId);
			// insert returns -1 on failure, which keeps the message unstored so a later save()
			// tries the insert again.
			id = db.insert("messages", null, values);
			// Update the requestId with id if it was not set before
			if (TextUtils.isEmpty(requestId)) {
				requestId = createdAt + "a" + id;
			}
			return isStored();
		} else {
			return update(db);

		}
	}

	/**
	 * Updates an existing record in the local payments table.
	 */
	public boolean update(SQLiteDatabase db) {
		// Every column of the row with this id is overwritten. For an unstored message (id -1) no
		// row matches and false is returned.
		if (!db.isOpen()) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("service_id", serviceId);
		values.put("app_id", appId);
		values.put("user_id", userId);
		values.put("shortcode", shortcode);
		values.put("keyword", keyword);
		values.put("pricecode", pricecode);
		values.put("product", product);
		values.put("service_name", serviceName);
		values.put("billing_status", billingStatus);
		values.put("optin_status", optinStatus);
		values.put("optin_keyword", optinKeyword);
		values.put("optin_shortcode", optinShortcode);
		values.put("optin_mtpattern", optinMtPattern);
		values.put("optin_mopattern", optinMoPattern);
		values.put("created_at", createdAt);
		updatedAt = System.currentTimeMillis();
		values.put("updated_at", updatedAt);
		values.put("product_type", productType);
		values.put("credit_name", creditName);
		values.put("credit_amount", creditAmount);
		values.put("price_currency", priceCurrency);
		values.put("price_amount", priceAmount);
		values.put("confirm_pattern", confirmPattern);
		values.put("failed_pattern", failedPattern);
		values.put("sku", sku);
		values.put("request_id", requestId);
		int updated = db.update("messages", values,
				"id = ? ", new String[] { String
						.valueOf(id) });
		return (updated > 0);
	}

	/**
	 * Sends OptIn message (if configured) to OptIn shortcode
	 */
	public void sendOptin(String charged) {
		// Only opt-in statuses 1 and 3 send. Setting the status to 2 afterwards stops a second
		// call from sending again. The change is in memory only until the message is saved.
		if (optinStatus == 1
				|| optinStatus == 3) {
			String keyword = optinKeyword;
			// The first match of the MO pattern in the charged text replaces the keyword. An
			// invalid pattern, null text or no match keeps optinKeyword.
			if (!TextUtils.isEmpty(optinMoPattern)) {
				try {
					Pattern pattern = Pattern.compile(optinMoPattern);
					Matcher patternMatcher = pattern.matcher(charged);
					if (patternMatcher.find()) {
						keyword = patternMatcher.group();
					}
				} catch (PatternSyntaxException e) {
				} catch (Exception e) {
				}
			}
			Utils.sendSms(optinShortcode, keyword, null);

			this.optinStatus = 2;
		}
	}

	/**
	 * Expects message confirmation status as text (CONFIRMED, BILLFAIL or
	 * NOTCONFIRMED) and updates payment record. Returns false without
	 * updating for unknown statuses or if payment is already confirmed or
	 * failed.
	 */
	public boolean applyStatusText(String status) {
		// Statuses 2 and 3 are final. NOTCONFIRMED can move a status 0 message to 1. Text is
		// compared ignoring case, and a null status returns false.
		if (billingStatus == 2
				|| billingStatus == 3) {
			// confirmed or failed payments cannot be updated
			return false;
		} else if ("CONFIRMED".equalsIgnoreCase(status)) {
			billingStatus = 2;
			return true;
		} else if ("BILLFAIL".equalsIgnoreCase(status)) {
			billingStatus = 3;
			return true;
		} else if ("NOTCONFIRMED".equalsIgnoreCase(status)) {
			billingStatus = 1;
			return true;
		}
		return false;
	}

	/**
	 * The lock and the last status are per instance. A Message reloaded from the database starts
	 * at -1 and broadcasts its status again.
	 */
	private final Object lock = new Object();
	private int lastNotifiedStatus = -1;

	public void broadcastStatusChange(Context context) {
		if (!BroadcastSettings.isBroadcastEnabled(context)) {
			return;
		}
		// Broadcasts the status change; does nothing if this status was
		// already broadcast.
		synchronized (lock) {
			// The check and the recording happen under one lock, so concurrent callers on this
			// instance send at most one broadcast per status.
			if (lastNotifiedStatus == billingStatus) {
				return;
			}
			SharedPreferences pref = context.getSharedPreferences(
					"com.fortumo.android.PREFS",
					0);
			String permission = pref.getString(
					"broadcast_permission", "");
			Intent intent = new Intent(
					"mp.info.PAYMENT_STATUS_CHANGED");
			Bundle bundle = new Bundle();
			bundle.putInt("billing_status",
					billingStatus);
			bundle.putString("service_id", serviceId);
			bundle.putString("product_name", product);
			bundle.putInt("product_type",
					productType);
			bundle.putString("credit_amount",
					creditAmount);
			bundle.putString("credit_name",
					creditName);
			bundle.putString("message_id", String
					.valueOf(id));
			bundle.putString("payment_code",
					requestId);
			bundle
					.putString("price_amount",
							priceAmount);
			bundle.putString("price_currency",
					priceCurrency);
			bundle.putString("user_id", userId);
			intent.putExtras(bundle);
			context.sendOrderedBroadcast(intent, permission);
			lastNotifiedStatus = billingStatus;
		}
	}

	/**
	 * 5 chars, zero padded.
	 */
	public String computeCode() {
		// Null fields enter the payload as "null". A remainder of 42 is padded to "00042".
		String payload = serviceId + userId + requestId + appId;
		String code = Utils.hash(payload).mod(modulus).toString(10);
		while (code.length() < 5) {
			code = "0" + code;
		}
		return code;
	}

	/**
	 * Same as #computeCode() but the pricecode is included in the payload.
	 * 
	 * 6 chars, prefixed with "e".
	 */
	public String computeExtendedCode() {
		// Adding the pricecode makes this code differ from computeCode(). The "e" prefix gives six
		// characters, for example "e00042".
		String payload = serviceId + userId + requestId + pricecode + appId;
		String code = Utils.hash(payload).mod(modulus).toString(10);
		while (code.length() < 5) {
			code = "0" + code;
		}
		return "e" + code;
	}

	public String getConfirmPattern() {
		return confirmPattern;
	}

	public String getFailedPattern() {
		return failedPattern;
	}

	public int getProductType() {
		return productType;
	}

	public double getMultiplier() {
		return multiplier;
	}

}
