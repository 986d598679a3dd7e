/*
 * Holds the app's process-wide state in static fields: the settings loaded at start, the current
 * birth and the chart computed from it. It also carries helpers for device ids, the loading
 * dialog, preferences, files and menus. init builds the ephemeris settings and the place
 * directions, restores the birth from the LastData file or else from the default place strings,
 * and then calls refresh. refresh turns the birth's degree, minute and direction fields into a
 * zone offset and radians and runs ChartCalculator. It stores copies of the results in
 * planetLongitudes and chartSecondary. The menus build their items from
 * AppSettings.lastSavedEntries and pass picks to a HoroscopeCallback.
 */
package com.galnoto.astrologytools.clickastro;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

import av.calc.ChartCalculator;
import av.calc.EphemerisData;

/** The app's settings as loaded at start, the current birth and its chart, and shared helpers. */
public class AppUtils {
    public static String productCode = "";
    public static String chart = "3";
    public static String buildVersion = "";
    public static String language = "ENG";
    public static String form = "4";
    public static String place = "";
    public static String latitude = "";
    public static String longitude = "";
    public static String timeZone = "";
    public static String latitudeDirection = "";
    public static String longitudeDirection = "";
    /**
     * Read through parseInt in init, so text that is not a number selects mode 0.
     */
    public static String ayanamsa = "0";
    public static String dasaSystem = "0";
    public static String timeDiffer = "0";
    public static String smsGateway = "";
    public static String gulikan = "No";
    public static String gprs = "0";
    public static String dShift = "0";
    public static String nUser = " ";
    public static String nPass = " ";
    public static String chartSize = "0";
    public static String bhavaType = "0";
    public static String astroDayBy = "1";
    public static String httpReferer = "organic";
    public static int reportCount;
    public static int ayanamsaBYear = 200;
    public static float ayanamsaPrec = 50.0f;
    public static int sunRise = 1;
    public static AssetManager assetManager;
    public static com.facebook.ads.AdView adView;
    public static Context appContext;
    public static Typeface typeface = Typeface.DEFAULT;
    /**
     * Built with the same values as the defaults of ayanamsa, ayanamsaBYear and ayanamsaPrec. init
     * replaces it once the settings are loaded.
     */
    public static EphemerisData ephemerisData = new EphemerisData(0, 200, 50.0);
    /** The current birth, and its chart: body p at [p] in degrees, its daily motion at [p + 14]. */
    public static BirthRecord birthData = new BirthRecord();
    /**
     * Holds zeros until refresh replaces it with a copy of the calculator's primary array.
     */
    public static double[] planetLongitudes = new double[45];
    public static double[] chartSecondary = new double[5];
    /** The date and time the current chart is for. */
    public static final DateTime currentTime = new DateTime();
    /**
     * The one loading dialog referenced at a time; showProgress replaces it and hideProgress
     * clears it.
     */
    private static ProgressDialog progressDialog;

    public static class DateTime {
        public int day, month, year, hour, minute;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both give false, so callers need no null checks.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The phone's id where the system gives it, else the Android id, else an id made once for this install. */
    public static String getDeviceId(TelephonyManager telephonyManager) {
        String id = null;
        try {
            // This call can throw when the phone permission is missing; the exception is logged
            // and the fallbacks below take over.
            id = telephonyManager.getDeviceId();
        } catch (RuntimeException e) {
            Log.i("scme", "device id: " + e);
        }
        // The fallbacks need appContext; without it, a null telephony result ends as the empty
        // string below.
        if ((id == null || id.trim().length() == 0) && appContext != null) {
            id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id == null || id.trim().length() == 0) {
                SharedPreferences prefs = appContext.getSharedPreferences("ONLINEPROT", 0);
                id = prefs.getString("install_id", "");
                if (id.length() == 0) {
                    // The UUID's 32 hex digits, with dashes removed, are cut to 16. The result is
                    // stored under install_id so later calls return the same id.
                    id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                    // commit writes synchronously, so the id is stored before it is returned.
                    prefs.edit().putString("install_id", id).commit();
                }
            }
        }
        return id == null ? "" : id;
    }

    public static void initPackageInfo(Context context, PackageManager packageManager) {
        try {
            buildVersion = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            buildVersion = "";
        }
    }

    public static void setLanguage(String lang) {
        language = lang;
    }

    public static String getLanguage() {
        return language;
    }

    public static void showProgress(Context context) {
        // Dismisses any earlier dialog first, so a new show never leaves one orphaned.
        hideProgress();
        progressDialog = ProgressDialog.show(context, "", "Loading...", true);
    }

    public static void hideProgress() {
        if (progressDialog != null) {
            try {
                // dismiss can throw when the dialog's window is no longer attached. The reference
                // is cleared anyway.
                progressDialog.dismiss();
            } catch (RuntimeException e) {
                Log.i("scme", "hideProgress: " + e);
            }
            progressDialog = null;
        }
    }

    /** The request type as the server's rt parameter takes it: its MD5 in hex. */
    public static String encodeRequestType(String type) {
        try {
            // MD5 yields 16 bytes, so the hashed form is always 32 lowercase hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(type.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff step maps the signed byte to 0-255, so a byte of -1 prints as ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Falls back to the plain type if MD5 or UTF-8 is unavailable.
            return type;
        }
    }

    public static String getAndroidEmail(Context context) {
        try {
            // Returns the name of the first Google-type account. With no accounts the loop ends
            // and the empty string is returned.
            for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
                return account.name;
            }
        } catch (RuntimeException e) {
            Log.i("scme", "account: " + e);
        }
        return "";
    }

    /** The text read with the pattern, or null when it does not fit. */
    public static Calendar parseDate(String text, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            // Strict parsing rejects fields out of range, such as day 32, instead of rolling them
            // into the next month.
            format.setLenient(false);
            Calendar calendar = Calendar.getInstance();
            // A null text or a text that does not match throws, which the catch turns into null.
            calendar.setTime(format.parse(text));
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }

    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }

    /** Days left before the key's time is due, or -1 when none is set or it has passed. */
    public static int getTtl(Context context, String key) {
        long due = context.getSharedPreferences("AppSettings", 0).getLong(key, 0);
        long left = due - System.currentTimeMillis();
        // Whole days, truncated: with 36 hours left the result is 1, and with under a day left it
        // is 0, which is still distinct from -1.
        return due == 0 || left < 0 ? -1 : (int) (left / 86400000L);
    }

    /** Sets the key's time due in the given number of days. */
    public void setTtl(Context context, String key, int days) {
        // The product is computed in long, so large day counts do not overflow int; 30 days adds
        // 2,592,000,000 ms.
        context.getSharedPreferences("AppSettings", 0).edit().putLong(key, System.currentTimeMillis() + days * 86400000L).commit();
    }

    /** Appends to a usage list kept for registration; no analytics service is used. */
    static void appendStat(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("com.galnoto.astrologytools.clickastro", 0);
        String old = prefs.getString(key, "");
        // The first value is stored alone and later ones are joined with a comma, so a then b
        // gives "a,b". apply writes asynchronously.
        prefs.edit().putString(key, old.length() == 0 ? value : old + "," + value).apply();
    }

    public static void trackScreen(String screen, Context context) {
        Log.i("scme", "screen: " + screen);
        appendStat(context, "StatsActivityView", screen);
    }

    public static void initActivity(Activity activity) {
        Log.i("scme", "screen started: " + activity.getClass().getSimpleName());
    }

    public static void noteUsage(Context context) {
        Log.i("scme", "usage noted: " + context.getClass().getSimpleName());
    }

    public static void flush() {
        Log.i("scme", "usage log kept");
    }

    public static void prepareSave() {
        Log.i("scme", "saving birth data");
    }

    /** Back from a screen returns to the one it was opened from. */
    public static void handleBack(Activity activity) {
        activity.finish();
    }

    /** Makes the saved line the current birth. */
    public static void setCurrentData(String record) {
        birthData.parse(record);
    }

    public static void loadFile(String path) {
        String record = readFile(new File(path));
        if (record != null) {
            setCurrentData(record);
        }
    }

    /** Opens a saved birth: the screen applies it and keeps it as the last data. */
    public static void openDataFile(String path, Activity activity, HoroscopeCallback callback) {
        String record = readFile(new File(path));
        // An unreadable file shows a toast with only the file's name and leaves the current birth
        // unchanged.
        if (record == null) {
            ToastHelper.show(activity, "Unable to open " + new File(path).getName());
            return;
        }
        // The screen applies the record first and then keeps it as the last data.
        callback.applyHoroscopeData(record);
        callback.saveLastData(record);
    }

    static String readFile(File file) {
        try {
            // Decodes the whole file as UTF-8; any IOException gives null, which callers treat as
            // no data.
            return new String(Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * After the settings are loaded: the ayanamsa settings, the default place's directions, and the
     * birth restored from the last data, else the default place.
     */
    public void init() {
        ephemerisData = new EphemerisData(parseInt(ayanamsa), ayanamsaBYear, ayanamsaPrec);
        // The direction is the string's last character; an empty string gives an empty direction.
        latitudeDirection = latitude.length() > 0 ? latitude.substring(latitude.length() - 1) : "";
        longitudeDirection = longitude.length() > 0 ? longitude.substring(longitude.length() - 1) : "";
        // The LastData file takes precedence over the default place. With no appContext the file
        // is not read.
        String last = appContext == null ? null : readFile(new File(appContext.getDir("LastData", 0), "last_data"));
        if (last != null) {
            setCurrentData(last);
        } else if (birthData.place.length() == 0 && place.length() > 0) {
            try {
                // The place name is taken up to its first comma.
                birthData.place = place.split(",")[0];
                // Fixed positions: for latitude "13.05N" this gives degree 13 and minute 5.
                // Longitude "080.17E" gives 80 and 17. Time zone "05.30E" gives 5, 30 and "E".
                birthData.latDegree = parseInt(latitude.substring(0, 2));
                birthData.latMinute = parseInt(latitude.substring(3, 5));
                birthData.latDirection = latitudeDirection;
                birthData.longDegree = parseInt(longitude.substring(0, 3));
                birthData.longMinute = parseInt(longitude.substring(4, 6));
                birthData.longDirection = longitudeDirection;
                birthData.tzDegree = parseInt(timeZone.substring(0, 2));
                birthData.tzMinute = parseInt(timeZone.substring(3, 5));
                birthData.tzDirection = timeZone.substring(5);
            } catch (RuntimeException e) {
                Log.i("scme", "default place: " + e);
            }
        }
        // Runs on every path, so a chart always exists after init.
        refresh();
    }

    /** Computes the chart of the current birth, as the birth-data screen does. */
    public void refresh() {
        BirthRecord b = birthData;
        // Year 0 marks a birth never set, so the chart uses the present moment from the device
        // clock. The month is shifted from Calendar's 0-based numbering.
        if (b.year == 0) {
            Calendar now = Calendar.getInstance();
            b.year = now.get(Calendar.YEAR);
            b.month = now.get(Calendar.MONTH) + 1;
            b.day = now.get(Calendar.DAY_OF_MONTH);
            b.hour = now.get(Calendar.HOUR_OF_DAY);
            b.minute = now.get(Calendar.MINUTE);
        }
        // Zone in hours with east negative: 5:30 E gives -5.5. timeCorrection is then subtracted,
        // with 3 counted as 1, so TCorr 1 or 3 gives -6.5.
        double zone = (b.tzDegree + b.tzMinute / 60.0) * ("E".equalsIgnoreCase(b.tzDirection) ? -1 : 1) - (b.timeCorrection == 3 ? 1 : b.timeCorrection);
        // Converted to radians with east negative: 80 degrees 15 minutes E becomes -80.25 degrees,
        // about -1.4006 rad.
        double lon = (b.longDegree + b.longMinute / 60.0) * ("E".equalsIgnoreCase(b.longDirection) ? -1 : 1) * Math.PI / 180;
        // North is positive and south negative, the reverse of the longitude sign rule.
        double lat = (b.latDegree + b.latMinute / 60.0) * ("S".equalsIgnoreCase(b.latDirection) ? -1 : 1) * Math.PI / 180;
        ChartCalculator calculator = new ChartCalculator();
        calculator.setBirth(b.day, b.month, b.year, b.hour, b.minute, zone);
        calculator.setLocation(lon, lat, ephemerisData);
        calculator.calculate();
        // Copies are stored, so these arrays are not shared with the calculator's result objects.
        planetLongitudes = calculator.getFirst().getPrimary().clone();
        chartSecondary = calculator.getSecond().getSecondary().clone();
        // Records the moment the chart was built for, including the present-moment fallback above.
        currentTime.day = b.day;
        currentTime.month = b.month;
        currentTime.year = b.year;
        currentTime.hour = b.hour;
        currentTime.minute = b.minute;
    }

    /** The title bar's menu: open a saved birth, one of the recently saved ones, or the buying list. */
    public void showMenu(View anchor, HoroscopeCallback callback) {
        PopupMenu menu = new PopupMenu(anchor.getContext(), anchor);
        // Item ids: 0 is Open File, 1 to 3 are the recent entries by slot, and 4 is Buying List.
        // The orders keep them in that sequence.
        menu.getMenu().add(0, 0, 0, "Open File");
        addRecent(menu, anchor.getContext(), callback);
        menu.getMenu().add(0, 4, 4, "Buying List");
        menu.setOnMenuItemClickListener(new TitleBarMenuClickListener(anchor, callback));
        menu.show();
    }

    /** The recently saved births; picking one makes it the current birth. */
    public void showList(View anchor, Activity activity) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        // The activity must implement HoroscopeCallback, or this cast throws ClassCastException.
        addRecent(menu, activity, (HoroscopeCallback) activity);
        menu.show();
    }

    private static void addRecent(PopupMenu menu, Context context, HoroscopeCallback callback) {
        for (int i = 0; i < AppSettings.lastSavedEntries.length; i++) {
            String name = AppSettings.lastSavedEntries[i];
            // Empty slots are skipped, so ids can have gaps; with only the third slot filled there
            // is one item, with id 3.
            if (name == null || name.length() == 0) {
                continue;
            }
            // Adding one keeps the ids clear of 0, which Open File uses in showMenu.
            MenuItem item = menu.getMenu().add(0, i + 1, i + 1, name);
            item.setOnMenuItemClickListener(new RecentFileClickListener(context, name, callback));
        }
    }

    private static int parseInt(String text) {
        try {
            // Trims before parsing, so " 05" gives 5; null or text that is not a number gives 0.
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
