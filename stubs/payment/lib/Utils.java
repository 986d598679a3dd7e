package payment.lib;

import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import payment.lib.model.NumberPair;

/**
 * Stand-in for the carrier-billing SDK's device helpers: operator codes, phone number, SIM and
 * network state from the Android services, a user id kept in the SDK's preferences, and the SMS
 * sending. The payment widget is not supported in this build.
 */
public final class Utils {

    private static TelephonyManager phone(Context c) {
        return (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static NetworkInfo network(Context c) {
        return ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public static NumberPair getMccMnc(Context c) {
        String op = phone(c).getNetworkOperator();
        return op != null && op.length() > 3 ? new NumberPair(op.substring(0, 3), op.substring(3))
                : new NumberPair(null, null);
    }

    public static String getPhoneNumber(Context c) {
        try {
            return phone(c).getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static synchronized String getUserId(Context c) {
        SharedPreferences prefs = c.getSharedPreferences("com.fortumo.android.PREFS", Context.MODE_PRIVATE);
        String id = prefs.getString("user_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("user_id", id).commit();
        }
        return id;
    }

    public static int getSimState(Context c) {
        return phone(c).getSimState();
    }

    public static int getNetworkType(Context c) {
        try {
            return phone(c).getNetworkType();
        } catch (SecurityException e) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isWidgetSupported(Context c) {
        return false;
    }

    public static boolean isNetworkAvailable(Context c) {
        NetworkInfo info = network(c);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context c) {
        NetworkInfo info = network(c);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String normalizeProductName(String product) {
        return product == null ? "" : product.trim();
    }

    public static BigInteger hash(String s) {
        try {
            return new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void sendSms(String to, String body, PendingIntent delivered) {
        SmsManager.getDefault().sendTextMessage(to, null, body, null, delivered);
    }
}
