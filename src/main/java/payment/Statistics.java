/*
 * Static event recorder built around one shared JSON session. startSession creates the session: an
 * info object describing the device and build, plus an empty event list. trackEventWithParams
 * appends timestamped events, and addParam adds keys to the info object. endSession detaches the
 * session and uploads it on a background thread. These four methods return early when enabled is
 * false, and events recorded while no session exists are dropped.
 */
package payment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import payment.lib.Utils;
import payment.lib.model.NumberPair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Statistics {

    private static final String VERSION = "9.7";
    private static final String BUILD = "2";

    /**
     * Under "l" it holds the event array and under "i" the info object. It is null before
     * startSession, after endSession and after a failed start.
     */
    private static JSONObject session;
    /**
     * startSession, trackEventWithParams, addParam and endSession all check this first. When it is
     * false they return without touching the session.
     */
    private static boolean enabled = true;

    public static void startSession(Context c) {
        if (!enabled) return;
        session = new JSONObject();
        try {
            session.put("l", new JSONArray());
            session.put("i", buildInfoMap(c));
        } catch (JSONException e) {
            // If building the session fails with a JSON error, the session is dropped, so later
            // events are discarded until the next successful start.
            session = null;
        }
    }

    /**
     * Same as trackEventWithParams with an empty parameter map.
     */
    public static void trackEvent(String e) {
        Map params = new Hashtable();
        trackEventWithParams(e, params);
    }

    public static void trackEventWithParams(String e, Map params) {
        if (!enabled) return;

        if (session != null) {
            // A JSON error loses only this event; the session keeps going.
            try {
                JSONObject event = new JSONObject();
                // Each event object holds the params under "p", the time in milliseconds under
                // "ts" and the event name under "e".
                event.put("p", new JSONObject(params));
                event.put("ts", System.currentTimeMillis());
                event.put("e", e);
                session.getJSONArray("l").put(event);
            } catch (JSONException ex) {
            }
        }
    }

    public static void addParam(String k, Object v) {
        if (!enabled) return;

        try {
            // With no session, getJSONObject is called on null and throws NullPointerException.
            // That exception is caught, so the call does nothing. putOpt also skips a null key or
            // value.
            session.getJSONObject("i").putOpt(k, v);
        } catch (JSONException e) {
        } catch (NullPointerException e) {
        }
    }

    public static void endSession(Context c) {
        if (!enabled) return;

        if (session != null) {
            // The field is cleared before the upload thread starts, so events recorded later are
            // dropped until startSession runs again, and this class no longer writes to the
            // detached object.
            JSONObject s = session;
            session = null;
            new Thread(new SessionSender(c, s)).start();
        }
    }

    /**
     * Cached build code. A null result, including one from a failure, is worked out again on the
     * next call.
     */
    private static String buildCode = null;

    /**
     * Derives a three character code from the time stamp of AndroidManifest.xml in the APK,
     * or null if that time stamp is not in February 2002.
     */
    public static String getBuildCode(Context c) {
        if (buildCode == null) {
            try {
                ApplicationInfo ai = c.getPackageManager().getApplicationInfo(c.getPackageName(), 0);

                Calendar date = new GregorianCalendar();
                // The APK at sourceDir is opened as a zip file to read the manifest entry's
                // modification time.
                ZipFile zf = new ZipFile(ai.sourceDir);
                ZipEntry ze = zf.getEntry("AndroidManifest.xml");
                long time = ze.getTime();
                zf.close();
                date.setTime(new Date(time));

                if (date.get(Calendar.YEAR) == 2002 && date.get(Calendar.MONTH) == 1) {
                    // Seconds are halved because zip timestamps store seconds in two-second steps,
                    // giving 0 to 29. The day of the month is reduced by 1. Minutes run 0 to 59,
                    // and any minute from 36 up becomes '_'. For example, second 10, day 3 and
                    // minute 5 give "FCF".
                    buildCode = new String(new char[]{
                            indexToChar(date.get(Calendar.SECOND) / 2),
                            indexToChar(date.get(Calendar.DATE) - 1),
                            indexToChar(date.get(Calendar.MINUTE))});
                } else {
                    buildCode = null;
                }
            } catch (Exception e) {
                buildCode = null;
            }
        }
        return buildCode;
    }

    private static char[] codeChars = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
            'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

    /**
     * Indexes 0 to 25 map to the letters A to Z and 26 to 35 to the digits 0 to 9. Any other index
     * gives '_'.
     */
    private static char indexToChar(int index) {
        if (index < 0 || index >= codeChars.length) {
            return '_';
        }
        return codeChars[index];
    }

    private static JSONObject buildInfoMap(Context c) throws JSONException {
        JSONObject m = new JSONObject();

        m.put("src", getBuildCode(c));
        m.put("v", VERSION);
        // A BUILD of one to three digits is a plain build number with a JSON null plugin.
        // Otherwise the last two characters are cut off as a suffix, and what remains is the build
        // number: "12-x" gives b "12". A plugin name is written only for four suffix letters; with
        // any other suffix, no plugin key is written at all.
        if (BUILD.matches("[0-9]{1,3}")) {
            m.put("b", BUILD);
            m.put("plugin", JSONObject.NULL);
        } else {
            String num = BUILD.substring(0, BUILD.length() - 2);
            m.put("b", new String(num));

            if (BUILD.matches("[0-9]{1,3}-c")) {
                m.put("plugin", "corona");
            }
            if (BUILD.matches("[0-9]{1,3}-m")) {
                m.put("plugin", "marmalade");
            }
            if (BUILD.matches("[0-9]{1,3}-u")) {
                m.put("plugin", "unity");
            }
            if (BUILD.matches("[0-9]{1,3}-o")) {
                m.put("plugin", "OpenIAB");
            }

        }
        m.put("ts", System.currentTimeMillis());
        m.put("d", false);
        m.put("brand", Build.BRAND);
        m.put("model", Build.MODEL);
        m.put("build_product", Build.PRODUCT);
        m.put("android", Build.VERSION.RELEASE);
        m.put("android id", Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID));
        m.put("package", c.getPackageName());

        String installerPackageName = c
                .getPackageManager().getInstallerPackageName(c.getPackageName());
        // JSONObject.NULL keeps the key present, with a JSON null value, when no installer is
        // recorded. Putting a plain null would remove the key instead.
        m.put("installer",
                installerPackageName == null ? JSONObject.NULL : installerPackageName);

        m.put("locale", c.getResources().getConfiguration().locale.toString());

        WindowManager wmanager = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);

        int width = 0;
        int height = 0;
        // getSize is used from API 13 onward. Older versions fall back to getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            wmanager.getDefaultDisplay().getSize(size);
            width = size.x;
            height = size.y;
        } else {
            width = wmanager.getDefaultDisplay().getWidth();
            height = wmanager.getDefaultDisplay().getHeight();
        }

        m.put("scw", width);
        m.put("sch", height);

        NumberPair mn = Utils.getMccMnc(c);
        m.put("mcc", mn.getFirst());
        m.put("mnc", mn.getSecond());
        m.put("sim", Utils.getSimState(c));

        // This masks screenLayout down to its size bits. Large and xlarge screens count as
        // tablets, while undefined, small and normal do not.
        int screenSize = c.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean isTablet = (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        m.put("tablet", isTablet);

        // "msisdn" records only whether a phone number is available. The number itself goes under
        // "phone number", or JSON null when it is empty.
        boolean hasMsisdn = !TextUtils.isEmpty(Utils.getPhoneNumber(c));
        m.put("msisdn", hasMsisdn);
        m.put("phone number", hasMsisdn ? Utils.getPhoneNumber(c) : JSONObject.NULL);
        m.put("user id", Utils.getUserId(c));
        m.put("network", Utils.getNetworkType(c));
        m.put("nfc", hasSystemFeature(c, "android.hardware.nfc"));
        m.put("telephony", hasSystemFeature(c, "android.hardware.telephony"));

        m.put("brc", BroadcastSettings.isBroadcastEnabled(c));

        return m;
    }

    private static boolean hasSystemFeature(Context context, String feature) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature(feature);
    }

    public static HashMap buildPaymentParams(payment.lib.model.Message p, Context c) {
        HashMap params = new HashMap();
        // "price" joins amount and currency with no separator, so "1.99" and "EUR" give "1.99EUR".
        // Unlike the session methods, this method ignores the enabled flag.
        params.put("price", p.getPriceAmount() + p.getPriceCurrency());
        params.put("price amount", p.getPriceAmount());
        params.put("currency", p.getPriceCurrency());
        params.put("pricecode", p.getPricecode());
        params.put("user id", Utils.getUserId(c));
        return params;
    }
}
