/*
 * Runs the app's home screen and its startup sequence. onCreate gets a device id, asking for the
 * phone-state permission if that id is blank. showWelcomeOrStart asks for data consent once, then
 * loadStartupState restores usage counters and quotas from the ONLINEPROT preferences.
 * startMainFlow loads the settings and either starts a server round trip, whose onServerStatus(1)
 * builds the home grid, or checks usage offline and builds the grid directly. Each grid tap runs
 * through checkAndStart and runPostCheck, which use checkUsageMode's ExpiryState and AccessMode to
 * decide whether a feature may open. Most shared state lives in static fields of AppUtils,
 * AppSettings and DeviceInfo, so the order of these calls matters.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.avision.components.AlertHelper;
import com.clickastro.tamil.astrology.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.acra.ACRA;
import org.json.JSONException;
import org.json.JSONObject;

import av.core.text.StringPadder;

/**
 * Implements the rewarded-ad, Google API connection, server-status, horoscope and usage-mode
 * callbacks itself, so other objects call straight back into it. ServerCommTask reports through
 * onServerStatus, TitleBar through openFileChooser, applyHoroscopeData and saveLastData, and the
 * usage timers feed checkUsageMode.
 */
public class SCMainActivity extends AvActivity implements com.google.android.gms.ads.reward.RewardedVideoAdListener, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener, ServerStatusCallback, HoroscopeCallback, UsageModeCallback {
    /**
     * Shared helper instance used for init, refresh and setTtl; AppUtils' other members are
     * reached statically.
     */
    public static AppUtils appHelper = new AppUtils();
    /**
     * Static, so it stays true for the rest of the process once any instance of this activity has
     * run onCreate.
     */
    public static boolean appStarted;

    public static TelephonyManager telephonyManager;

    /**
     * Cleared each time the home grid is built and set again by runPostCheck; nothing in this
     * class reads it.
     */
    static boolean adShown;
    /**
     * Written only at the end of checkUsageMode, or by its early return when the first server
     * contact gives no install date. runPostCheck treats ModeZ as "offline or over quota" and
     * blocks items that need the server.
     */
    public static AccessMode accessMode = AccessMode.ModeA;
    /**
     * Last ExpiryState from checkUsageMode. routeByMode calls toString on it, so routeByMode must
     * only run after checkUsageMode has set it, as startMainFlow does.
     */
    public static ExpiryState currentMode;
    static Calendar lastServerCheck = null;
    /**
     * One- or two-character fragments that getServerUrl and getServerQuery join by index;
     * reordering or inserting entries changes both built strings.
     */
    static final String[] urlParts = {"s", "a", "k", "c", "i", "l", "o", "t", "r", "m", "h", "p", ":", "/", ".", "e"};
    /**
     * Reset in onCreate and set by onBackPressed, so the rating prompt appears at most once per
     * creation of this activity.
     */
    private static boolean rateDialogShown;

    /**
     * Static and replaced on every loadRewardedAd call; this activity is always its listener.
     */
    public static com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd;
    private static final LatLngBounds sydneyBounds = new LatLngBounds(new LatLng(-34.041458d, 150.790100d), new LatLng(-33.682247d, 151.383362d));
    /**
     * Counts offline usage seconds (tick interval 1000 ms). checkUsageMode reads its counter,
     * stops it and starts a new one through startOfflineTimer, which never replaces a running
     * timer.
     */
    public UsageTimer offlineTimer;
    /**
     * Same as offlineTimer but for online daily usage; checkUsageMode snapshots it into
     * DeviceInfo.dailyUsageValue before restarting it.
     */
    public UsageTimer serverTimer;
    /**
     * Set only when showDefaultPlaceDialog runs. onActivityResult writes the picked place name
     * into it, so the place picker result must arrive while that dialog exists.
     */
    Button defPlaceButton;
    /**
     * The ONLINEPROT preferences holding usage counters and flags. Most methods fetch it again
     * before use, so each reads the current store.
     */
    SharedPreferences onlineProtPrefs;
    /**
     * Kept so a later permission grant can cancel the "grant permission" dialog.
     */
    android.support.v7.app.AlertDialog permissionDialog;
    /**
     * Built in setupHomeScreen with enableAutoManage, which ties its connection to this activity's
     * lifecycle. onActivityResult needs it for getPlaceById.
     */
    private com.google.android.gms.common.api.GoogleApiClient apiClient;
    /**
     * The bundle given to onCreate. Non-null means the activity was recreated, and startMainFlow
     * and setupHomeScreen then skip first-run loading and the default-place step.
     */
    private Bundle savedState;
    private GridView gridView = null;
    private int defaultFlag = 0;

    private final int initialFlag = 0;
    private Boolean flagValue = true;
    /**
     * Restricts place autocomplete to cities.
     */
    AutocompleteFilter placeFilter;
    /**
     * The "AppSettings" preferences: language, place, chart options and the three LastSaved slots.
     */
    SharedPreferences appSettings;
    Handler uiHandler = new Handler();
    /**
     * A blank id sends onCreate down the permission path instead of showWelcomeOrStart.
     */
    private String deviceId = "";
    Context context;
    /**
     * With dataLoaded it decides whether the main layout starts transparent; onResume clears it
     * after the first reveal.
     */
    private boolean firstRun = true;
    /**
     * Static hook, notified only when it is set and the device id is blank.
     */
    static FirstLaunchHelper firstLaunchHelper;
    /**
     * Parallel to menuIcons. Index i is grid position i and the same number openMenuItem switches
     * on, so the three must stay in the same order.
     */
    private ArrayList menuLabels;
    private ArrayList menuIcons;
    private StringPadder stringPadder = new StringPadder();
    private TitleBar titleBar;
    /**
     * Set once settings are loaded, on the offline branch or on recreation. onResume only touches
     * the grid when it is true.
     */
    boolean dataLoaded;
    public SCMEProApplication application;
    String rewardType = "reward";
    Handler handler = new Handler();
    /**
     * Counts failed rewarded-ad loads for this instance; it is never reset, so at most five
     * reloads follow failures in total.
     */
    int adFailCount = 0;

    // Stores the chosen place as default and splits its coordinates into the place data
    void saveDefaultPlace(String place) {
        // commit writes synchronously, so the new default place is stored before the in-memory
        // fields below are changed.
        SharedPreferences.Editor editor = this.appSettings.edit();
        editor.putString("Place", place);
        editor.putString("Latitude", AppSettings.latitude);
        editor.putString("Longitude", AppSettings.longitude);
        editor.putString("TimeZone", AppSettings.timeZone);
        editor.putBoolean("defaultPlaceSet", true);
        editor.commit();
        AppUtils.birthData.place = place;
        AppUtils.place = place;
        AppUtils.latitude = AppSettings.latitude;
        AppUtils.longitude = AppSettings.longitude;
        AppUtils.timeZone = AppSettings.timeZone;
        // The stored strings are read by fixed positions. "05.30E" gives tzDegree 5, tzMinute 30
        // and direction "E"; "077.13E" gives longitude 77, 13, "E"; "28.40N" gives latitude 28,
        // 40, "N". A shorter string throws StringIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException.
        AppUtils.birthData.tzDegree = Integer.valueOf(AppSettings.timeZone.substring(0, 2));
        AppUtils.birthData.tzMinute = Integer.valueOf(AppSettings.timeZone.substring(3, 5));
        AppUtils.birthData.tzDirection = AppSettings.timeZone.substring(5);
        AppUtils.birthData.longDegree = Integer.valueOf(AppSettings.longitude.substring(0, 3));
        AppUtils.birthData.longMinute = Integer.valueOf(AppSettings.longitude.substring(4, 6));
        AppUtils.birthData.longDirection = AppSettings.longitude.substring(6);
        AppUtils.birthData.latDegree = Integer.valueOf(AppSettings.latitude.substring(0, 2));
        AppUtils.birthData.latMinute = Integer.valueOf(AppSettings.latitude.substring(3, 5));
        AppUtils.birthData.latDirection = AppSettings.latitude.substring(5);
    }

    // False only while the last server check lies in the past by at most seven minutes
    static boolean isServerCheckDue() {
        // Example: a check 8 minutes ago gives 480000 ms > 420000 ms, so a check is due; a check 3
        // minutes ago is not. A null or future timestamp also counts as due.
        return lastServerCheck == null || !lastServerCheck.before(Calendar.getInstance())
                || lastServerCheck.getTimeInMillis() + 420000L < Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Startup resets the static flags below before anything else, because earlier runs in the
        // same process may have left them set.
        super.onCreate(savedInstanceState);
        // A fresh SCMEProApplication object is created here with new; it is not the Application
        // instance that Android supplies.
        this.application = new SCMEProApplication();
        appStarted = true;
        AppSettings.startupInProgress = true;
        AppSettings.activeSubscription = false;
        this.context = this;
        this.firstRun = true;
        rateDialogShown = false;
        AppSettings.mainActivity = this;
        // Default chart code until startMainFlow reads the stored "Chart" setting.
        AppUtils.chart = "3";
        DeviceInfo.appInitRetry = false;
        DeviceInfo.fbShared = false;
        this.dataLoaded = false;
        if (this.offlineTimer != null) {
            Log.i("scme", "GTO is not null at oncreate");
        }
        // Set before the ACRA custom data below, which includes it.
        AppUtils.productCode = "SCMELITE";
        Log.i("scme", "the very start");
        // Runs before loadStartupState has read "subscribed" from ONLINEPROT in this run, so it
        // sees whatever DeviceInfo.subscribed already holds.
        this.loadRewardedAd();
        if (AppUtils.isNetworkAvailable(this.context)) {
            try {
                // Startup network work runs on its own thread; a failure to start that thread is
                // ignored and startup continues.
                new Thread(new StartupNetworkRunnable(this)).start();
            } catch (Exception unused) {
            }
        }
        this.appSettings = getSharedPreferences("AppSettings", 0);
        // If the telephony service cannot be fetched, a null manager is passed on to
        // AppUtils.getDeviceId.
        try {
            telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        } catch (Exception e) {
            telephonyManager = null;
        }
        this.deviceId = AppUtils.getDeviceId(telephonyManager);
        DeviceInfo.deviceId = this.deviceId;
        Log.i("devid", "Dev. ID: " + this.deviceId);
        // Crash-report tags for product code and device id are attached only while
        // AppUtils.reportCount is below 20.
        if (AppUtils.reportCount < 20) {
            ACRA.getErrorReporter().putCustomData("[ProductCode", AppUtils.productCode + "]");
            ACRA.getErrorReporter().putCustomData("[DEVICE_ID = ", this.deviceId + "]");
        }
        this.savedState = savedInstanceState;
        // With no device id, startup stops here in both branches. It resumes from
        // onRequestPermissionsResult when permission is granted, and showWelcomeOrStart is then
        // called from there.
        if (this.deviceId.trim().equals("")) {
            if (firstLaunchHelper != null) {
                firstLaunchHelper.onEmptyDeviceId();
            }
            // Requests READ_PHONE_STATE only when it is not granted (0 is PERMISSION_GRANTED) and
            // no rationale is due. The splash layout is set so something shows behind the system
            // prompt.
            if (!(android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == 0 || android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_PHONE_STATE"))) {
                setContentView(R.layout.activity_splash);
                android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"}, 123);
            }
            this.onlineProtPrefs = getSharedPreferences("ONLINEPROT", 0);
            // A refusal stored by an earlier run brings up the blocking permission dialog at once
            // instead of waiting for a prompt.
            if (this.onlineProtPrefs.getString("rejected", "").equals("true")) {
                this.showPermissionDialog();
                return;
            }
            return;
        }
        this.showWelcomeOrStart();
    }

    private void showWelcomeOrStart() {
        // Copied again because the permission path can refresh deviceId before reaching here.
        DeviceInfo.deviceId = this.deviceId;
        AppUtils.initPackageInfo(this, getPackageManager());
        // The splash shows only for a fresh start and only once until onDestroy clears
        // splashShown; it also starts the load timer that setupHomeScreen logs.
        if (this.savedState == null && !AppSettings.splashShown) {
            AvActivity.startLoadTimer();
            setContentView(R.layout.activity_splash);
            AppSettings.splashShown = true;
            ((TextView) findViewById(R.id.txtSerial)).setText("Build Version : " + AppUtils.buildVersion);
        }
        Bundle bundle = this.savedState;
        // An empty value means the user has never answered the consent dialog. Its answer is
        // handled by DataConsentListener, which receives the saved bundle to continue startup.
        final String allowSendData = this.appSettings.getString("allowSendData", "");
        if (allowSendData.equals("")) {
            DataConsentListener allowListener = new DataConsentListener(this, bundle);
            new android.support.v7.app.AlertDialog.Builder(this).setMessage("To help and improve overall " + this.context.getString(R.string.app_name) + " app experience, please allow us to keep your app usage data & email.").setNegativeButton("Decline", allowListener).setPositiveButton("Accept", allowListener).setTitle("Welcome to " + this.context.getString(R.string.app_name)).setCancelable(false).show();
        } else {
            // Copied to DeviceInfo so sendAppInit can decide whether to include usage data and the
            // account email.
            DeviceInfo.allowSendData = allowSendData;
            this.loadAfterSplash(bundle);
        }
        // Runs on both branches, even while the consent dialog is still open.
        AppUtils.trackScreen("/HomePage", this);
    }

    void loadAfterSplash(Bundle bundle) {
        // A fresh start with the splash flag set hands off to SplashRunnable on a new thread; a
        // recreated activity goes straight to loadStartupState.
        if (bundle == null && AppSettings.splashShown) {
            new Thread(new SplashRunnable(this)).start();
        } else {
            this.loadStartupState();
        }
    }

    private void loadRewardedAd() {
        // Subscribers get no rewarded ad; everyone else gets a new instance and a fresh load with
        // this activity as listener.
        if (!DeviceInfo.subscribed) {
            rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
            rewardedAd.setRewardedVideoAdListener(this);
            rewardedAd.loadAd("ca-app-pub-0000000000000000/0000000000", new com.google.android.gms.ads.AdRequest.Builder().build());
        }
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        // Only logs; the loaded ad is shown elsewhere through the static rewardedAd.
        System.out.println("reward>>> " + "Ad loaded");
    }

    @Override
    public final void onRewardedVideoAdOpened() {
        System.out.println("reward>>> " + "Ad opened");
    }

    @Override
    public final void onRewardedVideoStarted() {
        System.out.println("reward>>> " + "Video started");
    }

    @Override
    public final void onRewardedVideoAdClosed() {
        System.out.println("reward>>> closed");
    }

    @Override
    public final void onRewarded(com.google.android.gms.ads.reward.RewardItem reward) {
        // Clears only the stored daily online usage. A running serverTimer keeps its own count,
        // and onDestroy later writes DeviceInfo.dailyUsageValue back over this key.
        this.onlineProtPrefs = getSharedPreferences("ONLINEPROT", 0);
        android.content.SharedPreferences.Editor editor = this.onlineProtPrefs.edit();
        editor.putInt("daily_usage_value", 0);
        editor.commit();
        Toast.makeText(this.getApplicationContext(), "You have earned 7 more free minutes", 1).show();
        String.format("Rewarded with reward of type: %s & with amount: %d", reward.getType(), reward.getAmount());
        // Loads the next ad right away, since a rewarded ad can be shown only once.
        this.loadRewardedAd();
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int i) {
        // Retries follow failures; the sixth failure is counted but no further load is requested.
        this.adFailCount++;
        if (this.adFailCount <= 5) {
            this.loadRewardedAd();
        }
    }

    final void loadStartupState() {
        boolean z;
        Log.i("scme", "StartSCMEProGP 1");
        // ONLINEPROT is read only once per process. DeviceInfo.installedDate stays set afterwards,
        // so recreations skip this block.
        if (DeviceInfo.installedDate == null) {
            Log.i("scme", "ChecknRead");
            this.onlineProtPrefs = getSharedPreferences("ONLINEPROT", 0);
            DeviceInfo.installedDate = Calendar.getInstance();
            // A missing key gives 0, so the calendar is set to the epoch rather than left null.
            DeviceInfo.installedDate.setTimeInMillis(this.onlineProtPrefs.getLong("installed_date", 0));
            Log.i("scme", "checknReadLocalStore, installed_date: " + DeviceInfo.installedDate.getTime().toString());
            DeviceInfo.lastServerDate = Calendar.getInstance();
            DeviceInfo.lastServerDate.setTimeInMillis(this.onlineProtPrefs.getLong("last_server_date", 0));
            Calendar temp = DeviceInfo.lastServerDate;
            DeviceInfo.dailyOfflineUsageValue = this.onlineProtPrefs.getInt("daily_offline_usage_value", 0);
            Calendar current = Calendar.getInstance();
            Log.i("scme", "current: " + current.getTime().toString() + ", last_server date: " + temp.getTime().toString());
            // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, each compared on its own. For
            // example, a last server date on the 31st of one month and today the 1st of the next
            // has a greater MONTH, so the daily offline usage restarts at 0.
            if (current.get(1) > temp.get(1) || current.get(2) > temp.get(2) || current.get(5) > temp.get(5)) {
                DeviceInfo.dailyOfflineUsageValue = 0;
            }
            Log.i("scme", "checknread-AppInfo.last_server_date: " + DeviceInfo.lastServerDate.getTime().toString());
            // The stored total offline usage goes into both DeviceInfo and
            // AppSettings.totalOffline, which calcOfflineMax reads.
            DeviceInfo.totalOfflineUsageValue = AppSettings.totalOffline = this.onlineProtPrefs.getInt("total_offline_usage_value", 0);
            Log.i("scme", "checknread- AppInfo.total_offline_usage_value: " + DeviceInfo.totalOfflineUsageValue);
            Log.i("scme", "General.offlineTotalLimitToday1: " + AppSettings.offlineTotalLimitToday);
            // Default daily quota is 120 seconds when none is stored.
            DeviceInfo.dailyQuotaInSeconds = this.onlineProtPrefs.getInt("daily_quota_in_seconds", 120);
            Log.i("scme", "checknRead-AppInfo.daily_quota_in_seconds:" + DeviceInfo.dailyQuotaInSeconds);
            // Today's offline limit is daily quota plus total offline minus today's offline usage.
            // For example, 120 + 30 - 50 = 100 seconds.
            AppSettings.offlineTotalLimitToday = DeviceInfo.dailyQuotaInSeconds;
            AppSettings.offlineTotalLimitToday = AppSettings.offlineTotalLimitToday + AppSettings.totalOffline;
            Log.i("scme", "General.offlineTotalLimitToday2: " + AppSettings.offlineTotalLimitToday);
            Log.i("scme", "AppInfo.daily_offline_usage_value: " + DeviceInfo.dailyOfflineUsageValue);
            AppSettings.offlineTotalLimitToday = AppSettings.offlineTotalLimitToday - DeviceInfo.dailyOfflineUsageValue;
            DeviceInfo.totalOfflineQuotaInSeconds = this.onlineProtPrefs.getInt("total_offline_quota_in_seconds", 0);
            DeviceInfo.offlineExpired = this.onlineProtPrefs.getBoolean("offline_expired", false);
            Log.i("scme", "checknRead-offline_expired: " + (DeviceInfo.offlineExpired ? "true" : "false"));
            DeviceInfo.appExecutionCount = this.onlineProtPrefs.getInt("app_execution_count", 0);
            // The run counter is raised in memory only. It is saved by checkUsageMode(true) and by
            // onDestroy, and onBackPressed uses it to pick prompts.
            DeviceInfo.appExecutionCount++;
            Log.i("scme", "App Execution count : " + DeviceInfo.appExecutionCount);
            DeviceInfo.subscribed = this.onlineProtPrefs.getBoolean("subscribed", false);
            Log.i("scme", "Subscribed : " + (DeviceInfo.subscribed ? "true" : "false"));
            DeviceInfo.phoneNumber = this.onlineProtPrefs.getString("phone_number", "");
            DeviceInfo.email = this.onlineProtPrefs.getString("email", "");
            DeviceInfo.fbShared = this.onlineProtPrefs.getBoolean("fb_shared", false);
            AppSettings.activeSubscription = this.onlineProtPrefs.getBoolean("active_subscription", false);
            // "Data exists" means a server date was stored before; without it an offline start
            // cannot go on.
            if (this.onlineProtPrefs.getLong("last_server_date", 0L) > 0) {
                z = true;
            } else {
                z = false;
            }
            Log.i("scme", "data exists: " + (z ? "true" : "false"));
            DeviceInfo.dataExists = z;
        }
        int i = 0;
        if (AppUtils.isNetworkAvailable(this.context)) {
            Log.i("scme", "Network available at startup");
            // On the first run, when online, the phone-number dialog replaces the rest of startup;
            // the dialog's buttons decide what runs next.
            if (DeviceInfo.appExecutionCount == 1 && !AppSettings.contactDialogShown) {
                this.showEmailOrPhoneDialog('p');
                Log.i("scme", "StartSCMEProGP 2");
                return;
            }
            this.onlineProtPrefs = getSharedPreferences("ONLINEPROT", 0);
            String iconDisplayCounts = this.onlineProtPrefs.getString("icon_clicks", "");
            if (!iconDisplayCounts.equals("")) {
                // Strips brackets and spaces so both stored forms read back: "[1, 2, 3]" and
                // "1,2,3" both give 1, 2 and 3 for the first three slots. The stored list must not
                // have more entries than DeviceInfo.iconClicks.
                String[] separated = iconDisplayCounts.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll(" ", "").split(",");
                while (i < separated.length) {
                    DeviceInfo.iconClicks[i] = Integer.parseInt(separated[i]);
                    i++;
                }
            }
        } else if (!DeviceInfo.dataExists) {
            Log.i("scme", "StartSCMEProGP 3");
            if (!AppUtils.isNetworkAvailable(this.context)) {
                new android.support.v7.app.AlertDialog.Builder(this.context).setMessage("Please turn on the internet and retry").setPositiveButton("Retry", new InternetRetryListener(this)).setNegativeButton("Close", new InternetCloseListener(this)).show();
                return;
            }
            Log.i("scme", "StartSCMEProGP 5");
        }
        Log.i("scme", "StartSCMEProGP 6");
        this.startMainFlow();
        // Offline or recreated, the home screen is built here; online it comes later from
        // onServerStatus(1).
        if (!AppUtils.isNetworkAvailable(this.context) || this.savedState != null) {
            this.setupHomeScreen();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Adds a marker key to the state bundle; the key itself is not read in this class.
        savedInstanceState.putBoolean("MainActive", true);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 123 is the request code that onCreate uses for READ_PHONE_STATE.
        switch (requestCode) {
            case 123:
                try {
                    // An empty result or a denial shows the blocking dialog and stores "rejected",
                    // so the next onCreate opens that dialog directly.
                    if (grantResults.length <= 0 || grantResults[0] != 0) {
                        this.showPermissionDialog();
                        this.onlineProtPrefs = this.getSharedPreferences("ONLINEPROT", 0);
                        android.content.SharedPreferences.Editor editor = this.onlineProtPrefs.edit();
                        editor.putString("rejected", "true");
                        editor.commit();
                        return;
                    }
                    // Fetches the device id again now that permission exists, then carries on
                    // startup as if it had been present from the start.
                    this.deviceId = AppUtils.getDeviceId(telephonyManager);
                    if (this.permissionDialog != null) {
                        this.permissionDialog.cancel();
                    }
                    this.showWelcomeOrStart();
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                return;
        }
    }

    private void showPermissionDialog() {
        // Not cancelable, so the user must go to settings or close through the two listeners.
        this.permissionDialog = new android.support.v7.app.AlertDialog.Builder(context).setMessage("You need to grant permission to continue using the app. Tap Settings > Permissions and turn Telephone on.").setCancelable(false).setPositiveButton("Settings", new PermissionSettingsListener(this)).setNegativeButton("Close", new PermissionCloseListener(this)).show();
    }

    @Override
    protected void onDestroy() {
        Log.i("scme", "on destry");
        // In-memory counters are written back here; checkUsageMode also saves some of them as it
        // goes.
        this.onlineProtPrefs = getSharedPreferences("ONLINEPROT", 0);
        android.content.SharedPreferences.Editor editor = this.onlineProtPrefs.edit();
        editor.putInt("daily_usage_value", DeviceInfo.dailyUsageValue);
        editor.putInt("daily_offline_usage_value", DeviceInfo.dailyOfflineUsageValue);
        editor.putInt("total_offline_usage_value", DeviceInfo.totalOfflineUsageValue);
        editor.putInt("total_offline_quota_in_seconds", DeviceInfo.totalOfflineQuotaInSeconds);
        editor.putInt("daily_quota_in_seconds", DeviceInfo.dailyQuotaInSeconds);
        editor.putBoolean("subscribed", DeviceInfo.subscribed);
        editor.putString("phone_number", DeviceInfo.phoneNumber);
        editor.putString("email", DeviceInfo.email);
        editor.putInt("app_execution_count", DeviceInfo.appExecutionCount);
        // Saved as a bare comma list, while checkUsageMode saves the bracketed Arrays.toString
        // form; loadStartupState strips both.
        editor.putString("icon_clicks", Arrays.toString(DeviceInfo.iconClicks).replaceAll("\\[", "").replaceAll("\\]", "").replaceAll(" ", ""));
        editor.commit();
        // Drops the timer references so a later instance starts fresh ones.
        this.serverTimer = null;
        this.offlineTimer = null;
        // Cleared so the next creation shows the splash again.
        AppSettings.splashShown = false;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 0 and 2 continue startup on OK and finish otherwise; 1 returns from
        // FileOpenActivity; 3 follows the contact step; 5 follows the market page; 4 is ignored;
        // placeRequestCode carries the place picker result.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                this.startMainFlow();
            } else {
                this.finish();
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Opens the file path that AppSettings.openedFilePath holds; this activity is
                // passed as both context and callback.
                AppUtils.openDataFile(AppSettings.openedFilePath, this, this);
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                this.startMainFlow();
            } else {
                this.finish();
            }
        } else if (requestCode == 3) {
            // The contact step always continues startup, whatever its result code.
            AppSettings.contactDialogShown = true;
            this.startMainFlow();
        } else if (requestCode == 5) {
            this.confirmExit();
        } else if (requestCode == 4) {
        } else {
            if (requestCode == this.placeRequestCode) {
                if (resultCode == RESULT_OK) {
                    // Shows the place name at once; the coordinates come later through
                    // placesClient when getPlaceById finishes.
                    com.google.android.gms.location.places.Place place = com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(this, data);
                    String placeId = place.getId();
                    com.google.android.gms.location.places.Places.GeoDataApi.getPlaceById(this.apiClient, placeId).setResultCallback(this.placesClient);
                    this.defPlaceButton.setText(place.getName());
                } else if (resultCode == 2) {
                    Log.i("test", com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(this, data).getStatusMessage());
                }
            }
        }
    }

    void startMainFlow() {
        boolean notFirstRun;
        Log.i("scme", "StarMainActivity 1");
        super.setMainScreen(true);
        if (this.offlineTimer != null) {
            Log.i("scme", "GTO is not null at startmainacttivy");
        }
        // A first guess, from the run count, at whether a default place exists; setupHomeScreen
        // replaces it with the stored flag.
        if (DeviceInfo.appExecutionCount > 1) {
            notFirstRun = true;
        } else {
            notFirstRun = false;
        }
        AppSettings.defaultPlaceSet = notFirstRun;
        // Settings are loaded only on a fresh start; a recreated activity keeps the static values
        // already in memory.
        if (this.savedState == null) {
            AppUtils.assetManager = this.getAssets();
            this.appSettings = this.getSharedPreferences("AppSettings", 0);
            // "NOLANG" marks settings never written. The first run stores the full set of defaults
            // before anything reads them.
            if (this.appSettings.getString("Language", "NOLANG").equals("NOLANG")) {
                android.content.SharedPreferences.Editor editor = this.appSettings.edit();
                AppUtils.setLanguage(DeviceInfo.defaultLanguage());
                editor.putString("Language", AppUtils.language);
                editor.putString("DasaSystem", "0");
                editor.putString("Form", DeviceInfo.defaultForm());
                editor.putString("Place", "Delhi,India,NCT");
                editor.putString("Latitude", "28.40N");
                editor.putString("Longitude", "077.13E");
                editor.putString("TimeZone", "05.30E");
                editor.putString("Ayanamsa", "0");
                editor.putString("TimeDiffer", "0");
                editor.putString("SMSGateway", AppSettings.smsGateway);
                editor.putString("Chart", DeviceInfo.defaultChart());
                editor.putString("ChartSize", "0");
                editor.putString("BhavaType", "0");
                editor.putString("AstroDayBy", "1");
                // Gulikan defaults to "Yes" only for MAL, ENG and TAM; every other language gets
                // "No".
                if (!AppUtils.language.equals("MAL") && !AppUtils.language.equals("ENG") && !AppUtils.language.equals("TAM")) {
                    editor.putString("Gulikan", "No");
                } else {
                    editor.putString("Gulikan", "Yes");
                }
                editor.putInt("AyanamsaBYear", 200);
                editor.putFloat("AyanamsaPrec", 50.0f);
                editor.putInt("SunRise", 1);
                editor.putString("GPRS", "0");
                editor.putString("DShift", "0");
                editor.putString("NUser", " ");
                editor.putString("NPass", " ");
                editor.putString("HTTP_REFERER", AppUtils.httpReferer);
                editor.commit();
                // Sets the notification TTL once, when the defaults are first written.
                appHelper.setTtl(this, "TTL_NOTIFY", 1);
            }
            AppUtils.setLanguage(this.appSettings.getString("Language", "ENG"));
            AppUtils.form = this.appSettings.getString("Form", "");
            AppUtils.place = this.appSettings.getString("Place", "");
            AppUtils.latitude = this.appSettings.getString("Latitude", "");
            AppUtils.longitude = this.appSettings.getString("Longitude", "");
            AppUtils.timeZone = this.appSettings.getString("TimeZone", "");
            AppUtils.ayanamsa = this.appSettings.getString("Ayanamsa", "");
            AppUtils.dasaSystem = this.appSettings.getString("DasaSystem", "");
            AppUtils.timeDiffer = this.appSettings.getString("TimeDiffer", "");
            AppUtils.smsGateway = this.appSettings.getString("SMSGateway", "");
            AppUtils.chart = this.appSettings.getString("Chart", "3");
            AppUtils.gulikan = this.appSettings.getString("Gulikan", "");
            AppUtils.ayanamsaBYear = this.appSettings.getInt("AyanamsaBYear", 0);
            AppUtils.ayanamsaPrec = this.appSettings.getFloat("AyanamsaPrec", 0.0f);
            AppUtils.sunRise = this.appSettings.getInt("SunRise", 0);
            AppUtils.gprs = this.appSettings.getString("GPRS", "");
            AppUtils.dShift = this.appSettings.getString("DShift", "");
            AppUtils.nUser = this.appSettings.getString("NUser", "");
            AppUtils.nPass = this.appSettings.getString("NPass", "");
            AppUtils.chartSize = this.appSettings.getString("ChartSize", "");
            AppUtils.bhavaType = this.appSettings.getString("BhavaType", "");
            AppUtils.astroDayBy = this.appSettings.getString("AstroDayBy", "");
            // Passed through StringPadder.pad with widths 6, 7 and 6, the lengths of "28.40N",
            // "077.13E" and "05.30E". saveDefaultPlace relies on these fixed positions.
            AppUtils.latitude = StringPadder.pad(AppUtils.latitude, 6);
            AppUtils.longitude = StringPadder.pad(AppUtils.longitude, 7);
            AppUtils.timeZone = StringPadder.pad(AppUtils.timeZone, 6);
            AppUtils.httpReferer = this.appSettings.getString("HTTP_REFERER", "organic");
            Log.e("scme", AppUtils.httpReferer + " :::");
            Log.i("scme", "before Init");
            appHelper.init();
            Log.i("scme", "after Init");
            // When online, the grid is built later by onServerStatus. When offline, the usage
            // check and the stored-form redirect run here, and startup counts as finished at once.
            if (AppUtils.isNetworkAvailable(this.context)) {
                this.startServerComm(-1);
            } else {
                this.dataLoaded = true;
                this.checkUsageMode(true);
                this.routeByMode();
                AppSettings.startupInProgress = false;
            }
            // Runs after both branches, so the LastSaved slots load whether or not the server is
            // reached.
            this.loadLastSaved();
        } else {
            this.dataLoaded = true;
            AppSettings.startupInProgress = false;
        }
        // Menu labels are always rebuilt from the language now in effect.
        this.buildMenuItems();
    }

    final void setupHomeScreen() {
        AvActivity.logLoadTime(this.context, "Home", "Home_Screen_Load_Time");
        this.setContentView(R.layout.activity_scmain);
        // Only on a first run whose data is still loading; on the online path setupHomeScreen runs
        // from onServerStatus before dataLoaded is set.
        if (this.firstRun && !this.dataLoaded) {
            // On the first run the layout starts fully transparent until the data is loaded;
            // onResume makes it visible once dataLoaded is true.
            this.findViewById(R.id.RelativeLayoutMain).setAlpha(0.0f);
        }
        this.titleBar = (TitleBar) this.findViewById(R.id.titleBarMain);
        // Lets the title bar call back into openFileChooser, applyHoroscopeData and saveLastData.
        this.titleBar.horoscopeCallback = this;
        this.apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this).addApi(com.google.android.gms.location.places.Places.GEO_DATA_API).addApi(com.google.android.gms.location.places.Places.PLACE_DETECTION_API).enableAutoManage(this, this).build();
        this.placeFilter = new AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_CITIES).build();
        // Subscribers skip the survey starter and the banner ad; the banner is loaded on the UI
        // thread.
        if (!DeviceInfo.subscribed) {
            new com.pollfish.SurveyStarter(this.getString(R.string.pollfish_id));
            this.runOnUiThread(new AdBannerLoader(this));
        }
        this.gridView = (GridView) this.findViewById(R.id.gridview);
        // Covers paths where startMainFlow has not built the lists yet.
        if (this.menuLabels == null) {
            this.buildMenuItems();
        }
        this.gridView.setAdapter(new MenuGridAdapter(this, this.menuLabels, this.menuIcons));
        adShown = false;
        Log.i("scme", "StarMainActivity 3");
        AppSettings.currentScreen = 100;
        this.gridView.setOnItemClickListener(new GridItemClickListener(this));
        Log.e("scme", "Resumed--*");
        // Replaces the run-count guess from startMainFlow with the flag that saveDefaultPlace
        // stores.
        AppSettings.defaultPlaceSet = this.appSettings.getBoolean("defaultPlaceSet", false);
        // A recreated activity stops here and does not open the personal-data screen again.
        if (this.savedState != null) {
            return;
        }
        // 25 is the personal-data screen. Without a default place, the place dialog is shown first
        // and carries 25 as the screen to open next.
        if (AppSettings.defaultPlaceSet) {
            this.openMenuItem(25);
        } else {
            this.showDefaultPlaceDialog(25);
        }
    }

    public final void checkAndStart(int position) {
        // Positions not in needsServerCheck's list, for example 5, go through ServerCommTask with
        // the position. Listed ones, for example 17, are checked locally.
        if (needsServerCheck(position)) {
            this.startServerComm(position);
        } else {
            AppUtils.showProgress(this.context);
            this.runPostCheck(position);
        }
    }

    final void startServerComm(int position) {
        try {
            Log.i("scme", "ServerComm 1");
            // The task reports back through onServerStatus; any error while creating or starting
            // it closes the activity.
            ServerCommTask task = new ServerCommTask(this);
            Log.i("scme", "ServerComm 2");
            task.callback = this;
            task.position = position;
            Log.i("scme", "ServerComm 3");
            task.execute(new Void[0]);
            Log.i("scme", "ServerComm 4");
            Log.i("scme", "ServerComm 6");
        } catch (Exception e) {
            this.finish();
        }
    }

    final void runPostCheck(int position) {
        Log.i("scme", "postchecktask 1");
        // Access starts allowed and each check below can deny it. The last step for free items can
        // grant access again.
        AppSettings.accessAllowed = true;
        adShown = true;
        ExpiryState checkResult = this.checkUsageMode(false);
        Log.i("scme", "cmr: " + checkResult.toString() + "," + accessMode.toString());
        // ModeBExpired blocks only server-dependent items and shows its expiry alert.
        if (checkResult == ExpiryState.ModeBExpired && needsServerCheck(position)) {
            AppSettings.accessAllowed = false;
            ExpiryAlert.show(this.context, ExpiryAlertType.ModeBExpired);
        }
        // ModeZ blocks server-dependent items silently; a later branch may still show an alert.
        if (accessMode.equals(AccessMode.ModeZ) && needsServerCheck(position)) {
            AppSettings.accessAllowed = false;
            AppUtils.hideProgress();
        }
        // Daily or total expiry blocks every item except the special ones (20-22) and the free
        // ones (0, 23). For example, position 21 with ModeZTotalExpired skips this chain and,
        // being in the no-check list, stays allowed.
        if (checkResult == ExpiryState.ModeBZExpired && !isSpecialMode(position) && !isFreeMode(position)) {
            AppSettings.accessAllowed = false;
            AppUtils.hideProgress();
            ExpiryAlert.show(this.context, ExpiryAlertType.ModeBZExpired);
        } else if (checkResult == ExpiryState.ModeZTotalExpired && !isSpecialMode(position) && !isFreeMode(position)) {
            if (DeviceInfo.subscribed) {
                ExpiryAlert.show(this.context, ExpiryAlertType.ModeZTotalExpiredSubscribed);
            } else {
                ExpiryAlert.show(this.context, ExpiryAlertType.ModeZTotalExpired);
            }
            AppSettings.accessAllowed = false;
        } else if (checkResult == ExpiryState.ModeZDailyExpired && !isSpecialMode(position) && !isFreeMode(position)) {
            if (DeviceInfo.subscribed) {
                ExpiryAlert.show(this.context, ExpiryAlertType.ModeZDailyExpiredSubscribed);
            } else {
                ExpiryAlert.show(this.context, ExpiryAlertType.ModeZDailyExpired);
            }
            AppSettings.accessAllowed = false;
        } else if (checkResult == ExpiryState.NoInternet && needsServerCheck(position)) {
            AlertHelper.show((Activity) this.context, "Cannot connect to internet");
            AppSettings.accessAllowed = false;
        }
        // For free items only the network decides. Position 0 offline is denied with an alert even
        // when the usage checks passed.
        if (isFreeMode(position)) {
            if (AppUtils.isNetworkAvailable(this.context)) {
                AppSettings.accessAllowed = true;
            } else {
                AlertHelper.show((Activity) this.context, "Cannot connect to internet");
                AppSettings.accessAllowed = false;
            }
        }
        // An allowed item without a default place opens the place dialog, which carries the
        // position so the item opens after a place is chosen.
        if (AppSettings.accessAllowed) {
            if (AppSettings.defaultPlaceSet) {
                this.openMenuItem(position);
            } else {
                AppUtils.hideProgress();
                this.showDefaultPlaceDialog(position);
            }
        } else {
            AppUtils.hideProgress();
        }
    }

    private void showDefaultPlaceDialog(final int position) {
        Log.i("scme", "Default Place Task Dialog");
        this.appSettings = this.getSharedPreferences("AppSettings", 0);
        final Dialog dialog = new Dialog(this.context, R.style.CustomDialogTheme);
        dialog.setContentView(((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.default_place, null));
        // Both the cancel listener and the OK listener receive the position, so either can go on
        // to the requested item.
        dialog.setOnCancelListener(new DefaultPlaceCancelListener(this, position));
        dialog.show();
        this.defPlaceButton = (Button) dialog.findViewById(R.id.autoCompleteDefPlace5);
        // The click listener starts the place picker, whose result comes back to onActivityResult
        // under placeRequestCode.
        this.defPlaceButton.setOnClickListener(new PlacePickerClickListener(this));
        if ("".trim() != "") {
            AppSettings.defaultPlace = "";
        } else {
            AppSettings.defaultPlace = this.appSettings.getString("Place", "");
        }
        // Shows the stored place so the user can accept it unchanged.
        this.defPlaceButton.setText(AppSettings.defaultPlace);
        ((Button) dialog.findViewById(R.id.btnDefPlaceOK5)).setOnClickListener(new DefaultPlaceOkListener(this, dialog, position));
    }

    final void openMenuItem(int position) {
        Log.i("scme", "pos:" + position);
        // Cases follow the grid order from buildMenuItems. Position 5, labelled Strength, opens
        // Nature, and 17, labelled Matching, opens Tabview. 22 opens the horoscope screen with
        // freeMode off, while 0 turns it on. 25 is the personal-data entry used by
        // setupHomeScreen, and other values do nothing.
        switch (position) {
            case 0:
                this.openFreeHoroscope();
                break;
            case 1:
                this.openRasi();
                break;
            case 2:
                this.openAmsaka();
                break;
            case 3:
                this.openBhava();
                break;
            case 4:
                this.openSpudam();
                break;
            case 5:
                this.openNature();
                break;
            case 6:
                this.openPrashna();
                break;
            case 7:
                this.openDasa();
                break;
            case 8:
                this.openAstroTime();
                break;
            case 9:
                this.openAstroDay();
                break;
            case 10:
                this.openPapaPoints();
                break;
            case 11:
                this.openBhavabala();
                break;
            case 12:
                this.openShadbala();
                break;
            case 13:
                this.openAshtaVarga();
                break;
            case 14:
                this.openShodasaVarga();
                break;
            case 15:
                this.openYogas();
                break;
            case 16:
                this.openSubLord();
                break;
            case 17:
                this.openTabview();
                break;
            case 18:
                this.openMuhurtham();
                break;
            case 19:
                this.startActivity(new Intent(this, SettingsActivity.class));
                break;
            case 20:
                this.startActivity(new Intent(this, HelpActivity.class));
                break;
            case 21:
                this.startActivity(new Intent(this, AboutActivity.class));
                break;
            case 22:
                HoroscopeView.freeMode = false;
                this.startActivity(new Intent(this, FreeHoroscopeActivity.class));
                break;
            case 23:
                this.startActivity(new Intent(this, LanguageActivity.class));
                break;
            case 25:
                this.openPersonalData();
                break;
        }
    }

    private void loadLastSaved() {
        // Counts only non-empty slots. Slots "a", "" and "b" give a count of 2, with all three
        // entries copied.
        AppSettings.lastSavedCount = 0;
        for (int i = 0; i < 3; i++) {
            String savedEntry = this.appSettings.getString("LastSaved[" + i + "]", "");
            AppSettings.lastSavedEntries[i] = savedEntry;
            if (!savedEntry.equals("")) {
                AppSettings.lastSavedCount = AppSettings.lastSavedCount + 1;
            }
        }
    }

    final void routeByMode() {
        // The stored form is parsed as an integer, so a non-numeric value throws
        // NumberFormatException. Form numbers use their own numbering, not the grid's, for example
        // 3 is Bhava and 5 is Astro Day.
        int pos = Integer.valueOf(AppUtils.form).intValue();
        Log.i("scme", "CHKMREsult: " + currentMode.toString() + "," + (needsServerCheck(pos) ? "true" : "false"));
        // Daily, total and BZ expiry never redirect.
        if (!currentMode.equals(ExpiryState.ModeBZExpired) && !currentMode.equals(ExpiryState.ModeZDailyExpired) && !currentMode.equals(ExpiryState.ModeZTotalExpired)) {
            // With no internet, only forms 1, 2 and 4 go on. For example, form 5 returns here,
            // while form 2 opens Amsaka.
            if (!(!currentMode.equals(ExpiryState.NoInternet) || pos == 1 || pos == 2 || pos == 4)) {
                return;
            }
            // ModeBExpired and NoServerResponse redirect only forms 1, 2 and 4; every other state
            // redirects any form from 1 to 20.
            if ((!currentMode.equals(ExpiryState.ModeBExpired) && !currentMode.equals(ExpiryState.NoServerResponse)) || pos == 1 || pos == 2 || pos == 4) {
                switch (pos) {
                    case 1:
                        this.openRasi();
                        return;
                    case 2:
                        this.openAmsaka();
                        return;
                    case 3:
                        this.openBhava();
                        return;
                    case 4:
                        this.openPersonalData();
                        return;
                    case 5:
                        this.openAstroDay();
                        return;
                    case 6:
                        this.openAstroTime();
                        return;
                    case 7:
                        this.openPapaPoints();
                        return;
                    case 8:
                        this.openSpudam();
                        return;
                    case 9:
                        this.openNature();
                        return;
                    case 10:
                        this.openPrashna();
                        return;
                    case 11:
                        this.openDasa();
                        return;
                    case 12:
                        this.openBhavabala();
                        return;
                    case 13:
                        this.openShadbala();
                        return;
                    case 14:
                        this.openAshtaVarga();
                        return;
                    case 15:
                        this.openShodasaVarga();
                        return;
                    case 16:
                        this.openYogas();
                        return;
                    case 17:
                        this.openSubLord();
                        return;
                    case 18:
                        this.openTabview();
                        return;
                    case 19:
                        this.openMuhurtham();
                        return;
                    case 20:
                        this.openFreeHoroscope();
                        return;
                    default:
                        return;
                }
            }
        }
    }

    private void buildMenuItems() {
        Resources res = this.getResources();
        // If no language is set, both lists keep their previous contents, which may be null.
        if (AppUtils.getLanguage() != null) {
            this.menuLabels = new ArrayList();
            // Each branch adds 24 labels in grid order. The last five are always English, and
            // unknown languages fall back to English with "Star Match" where ENG uses "Matching".
            if (AppUtils.getLanguage().equals("ENG")) {
                this.menuLabels.add("Horoscope");
                this.menuLabels.add("Raasi");
                this.menuLabels.add("Amsaka");
                this.menuLabels.add("Bhava");
                this.menuLabels.add("Spudam");
                this.menuLabels.add("Strength");
                this.menuLabels.add("Prashna");
                this.menuLabels.add("Dasa");
                this.menuLabels.add("Astro Time");
                this.menuLabels.add("Astro Day");
                this.menuLabels.add("Papa Points");
                this.menuLabels.add("Bhava Bala");
                this.menuLabels.add("Shad Bala");
                this.menuLabels.add("A Varga");
                this.menuLabels.add("S Varga");
                this.menuLabels.add("Yogas");
                this.menuLabels.add("Sub Lord");
                this.menuLabels.add("Matching");
                this.menuLabels.add("Muhurtham");
                this.menuLabels.add("Settings");
                this.menuLabels.add("Help");
                this.menuLabels.add("About");
                this.menuLabels.add("Buy Report");
                this.menuLabels.add("Language");
            } else if (AppUtils.getLanguage().equals("MAL")) {
                this.menuLabels.add(res.getString(R.string.MAL_CP_Horoscope));
                this.menuLabels.add(res.getString(R.string.MAL_CP_Raasi));
                this.menuLabels.add(res.getString(R.string.MAL_CP_Amsaka));
                this.menuLabels.add(res.getString(R.string.MAL_CP_Bhava));
                this.menuLabels.add(res.getString(R.string.MAL_CP_Spudam));
                this.menuLabels.add(res.getString(R.string.MAL_CP_Strength));
                this.menuLabels.add(res.getString(R.string.MAL_CP_Prashna));
                this.menuLabels.add(res.getString(R.string.MAL_CP_Dasa));
                this.menuLabels.add(res.getString(R.string.MAL_CP_Astro_Time));
                this.menuLabels.add(res.getString(R.string.MAL_CP_Astro_Day));
                this.menuLabels.add(res.getString(R.string.MAL_CP_Papa_Points));
                this.menuLabels.add(res.getString(R.string.MAL_CP_Bhava_Bala));
                this.menuLabels.add(res.getString(R.string.MAL_CP_Shad_Bala));
                this.menuLabels.add(res.getString(R.string.MAL_CP_A_Varga));
                this.menuLabels.add(res.getString(R.string.MAL_CP_S_Varga));
                this.menuLabels.add(res.getString(R.string.MAL_CP_Yogas));
                this.menuLabels.add(res.getString(R.string.MAL_CP_Sub_Lord));
                this.menuLabels.add(res.getString(R.string.MAL_CP_Star_Match));
                this.menuLabels.add(res.getString(R.string.MAL_CP_Muhurtham));
                this.menuLabels.add("Settings");
                this.menuLabels.add("Help");
                this.menuLabels.add("About");
                this.menuLabels.add("Buy Report");
                this.menuLabels.add("Language");
            } else if (AppUtils.getLanguage().equals("MAR")) {
                this.menuLabels.add(res.getString(R.string.MAR_CP_Horoscope));
                this.menuLabels.add(res.getString(R.string.MAR_CP_Raasi));
                this.menuLabels.add(res.getString(R.string.MAR_CP_Amsaka));
                this.menuLabels.add(res.getString(R.string.MAR_CP_Bhava));
                this.menuLabels.add(res.getString(R.string.MAR_CP_Spudam));
                this.menuLabels.add(res.getString(R.string.MAR_CP_Strength));
                this.menuLabels.add(res.getString(R.string.MAR_CP_Prashna));
                this.menuLabels.add(res.getString(R.string.MAR_CP_Dasa));
                this.menuLabels.add(res.getString(R.string.MAR_CP_Astro_Time));
                this.menuLabels.add(res.getString(R.string.MAR_CP_Astro_Day));
                this.menuLabels.add(res.getString(R.string.MAR_CP_Papa_Points));
                this.menuLabels.add(res.getString(R.string.MAR_CP_Bhava_Bala));
                this.menuLabels.add(res.getString(R.string.MAR_CP_Shad_Bala));
                this.menuLabels.add(res.getString(R.string.MAR_CP_A_Varga));
                this.menuLabels.add(res.getString(R.string.MAR_CP_S_Varga));
                this.menuLabels.add(res.getString(R.string.MAR_CP_Yogas));
                this.menuLabels.add(res.getString(R.string.MAR_CP_Sub_Lord));
                this.menuLabels.add(res.getString(R.string.MAR_CP_Star_Match));
                this.menuLabels.add(res.getString(R.string.MAR_CP_Muhurtham));
                this.menuLabels.add("Settings");
                this.menuLabels.add("Help");
                this.menuLabels.add("About");
                this.menuLabels.add("Buy Report");
                this.menuLabels.add("Language");
            } else if (AppUtils.getLanguage().equals("TAM")) {
                this.menuLabels.add(res.getString(R.string.TAM_CP_Horoscope));
                this.menuLabels.add(res.getString(R.string.TAM_CP_Raasi));
                this.menuLabels.add(res.getString(R.string.TAM_CP_Amsaka));
                this.menuLabels.add(res.getString(R.string.TAM_CP_Bhava));
                this.menuLabels.add(res.getString(R.string.TAM_CP_Spudam));
                this.menuLabels.add(res.getString(R.string.TAM_CP_Strength));
                this.menuLabels.add(res.getString(R.string.TAM_CP_Prashna));
                this.menuLabels.add(res.getString(R.string.TAM_CP_Dasa));
                this.menuLabels.add(res.getString(R.string.TAM_CP_Astro_Time));
                this.menuLabels.add(res.getString(R.string.TAM_CP_Astro_Day));
                this.menuLabels.add(res.getString(R.string.TAM_CP_Papa_Points));
                this.menuLabels.add(res.getString(R.string.TAM_CP_Bhava_Bala));
                this.menuLabels.add(res.getString(R.string.TAM_CP_Shad_Bala));
                this.menuLabels.add(res.getString(R.string.TAM_CP_A_Varga));
                this.menuLabels.add(res.getString(R.string.TAM_CP_S_Varga));
                this.menuLabels.add(res.getString(R.string.TAM_CP_Yogas));
                this.menuLabels.add(res.getString(R.string.TAM_CP_Sub_Lord));
                this.menuLabels.add(res.getString(R.string.TAM_CP_Star_Match));
                this.menuLabels.add(res.getString(R.string.TAM_CP_Muhurtham));
                this.menuLabels.add("Settings");
                this.menuLabels.add("Help");
                this.menuLabels.add("About");
                this.menuLabels.add("Buy Report");
                this.menuLabels.add("Language");
            } else if (AppUtils.getLanguage().equals("TEL")) {
                this.menuLabels.add(res.getString(R.string.TEL_CP_Horoscope));
                this.menuLabels.add(res.getString(R.string.TEL_CP_Raasi));
                this.menuLabels.add(res.getString(R.string.TEL_CP_Amsaka));
                this.menuLabels.add(res.getString(R.string.TEL_CP_Bhava));
                this.menuLabels.add(res.getString(R.string.TEL_CP_Spudam));
                this.menuLabels.add(res.getString(R.string.TEL_CP_Strength));
                this.menuLabels.add(res.getString(R.string.TEL_CP_Prashna));
                this.menuLabels.add(res.getString(R.string.TEL_CP_Dasa));
                this.menuLabels.add(res.getString(R.string.TEL_CP_Astro_Time));
                this.menuLabels.add(res.getString(R.string.TEL_CP_Astro_Day));
                this.menuLabels.add(res.getString(R.string.TEL_CP_Papa_Points));
                this.menuLabels.add(res.getString(R.string.TEL_CP_Bhava_Bala));
                this.menuLabels.add(res.getString(R.string.TEL_CP_Shad_Bala));
                this.menuLabels.add(res.getString(R.string.TEL_CP_A_Varga));
                this.menuLabels.add(res.getString(R.string.TEL_CP_S_Varga));
                this.menuLabels.add(res.getString(R.string.TEL_CP_Yogas));
                this.menuLabels.add(res.getString(R.string.TEL_CP_Sub_Lord));
                this.menuLabels.add(res.getString(R.string.TEL_CP_Star_Match));
                this.menuLabels.add(res.getString(R.string.TEL_CP_Muhurtham));
                this.menuLabels.add("Settings");
                this.menuLabels.add("Help");
                this.menuLabels.add("About");
                this.menuLabels.add("Buy Report");
                this.menuLabels.add("Language");
            } else if (AppUtils.getLanguage().equals("HIN")) {
                this.menuLabels.add(res.getString(R.string.HIN_CP_Horoscope));
                this.menuLabels.add(res.getString(R.string.HIN_CP_Raasi));
                this.menuLabels.add(res.getString(R.string.HIN_CP_Amsaka));
                this.menuLabels.add(res.getString(R.string.HIN_CP_Bhava));
                this.menuLabels.add(res.getString(R.string.HIN_CP_Spudam));
                this.menuLabels.add(res.getString(R.string.HIN_CP_Strength));
                this.menuLabels.add(res.getString(R.string.HIN_CP_Prashna));
                this.menuLabels.add(res.getString(R.string.HIN_CP_Dasa));
                this.menuLabels.add(res.getString(R.string.HIN_CP_Astro_Time));
                this.menuLabels.add(res.getString(R.string.HIN_CP_Astro_Day));
                this.menuLabels.add(res.getString(R.string.HIN_CP_Papa_Points));
                this.menuLabels.add(res.getString(R.string.HIN_CP_Bhava_Bala));
                this.menuLabels.add(res.getString(R.string.HIN_CP_Shad_Bala));
                this.menuLabels.add(res.getString(R.string.HIN_CP_A_Varga));
                this.menuLabels.add(res.getString(R.string.HIN_CP_S_Varga));
                this.menuLabels.add(res.getString(R.string.HIN_CP_Yogas));
                this.menuLabels.add(res.getString(R.string.HIN_CP_Sub_Lord));
                this.menuLabels.add(res.getString(R.string.HIN_CP_Star_Match));
                this.menuLabels.add(res.getString(R.string.HIN_CP_Muhurtham));
                this.menuLabels.add("Settings");
                this.menuLabels.add("Help");
                this.menuLabels.add("About");
                this.menuLabels.add("Buy Report");
                this.menuLabels.add("Language");
            } else if (AppUtils.getLanguage().equals("KAN")) {
                this.menuLabels.add(res.getString(R.string.KAN_CP_Horoscope));
                this.menuLabels.add(res.getString(R.string.KAN_CP_Raasi));
                this.menuLabels.add(res.getString(R.string.KAN_CP_Amsaka));
                this.menuLabels.add(res.getString(R.string.KAN_CP_Bhava));
                this.menuLabels.add(res.getString(R.string.KAN_CP_Spudam));
                this.menuLabels.add(res.getString(R.string.KAN_CP_Strength));
                this.menuLabels.add(res.getString(R.string.KAN_CP_Prashna));
                this.menuLabels.add(res.getString(R.string.KAN_CP_Dasa));
                this.menuLabels.add(res.getString(R.string.KAN_CP_Astro_Time));
                this.menuLabels.add(res.getString(R.string.KAN_CP_Astro_Day));
                this.menuLabels.add(res.getString(R.string.KAN_CP_Papa_Points));
                this.menuLabels.add(res.getString(R.string.KAN_CP_Bhava_Bala));
                this.menuLabels.add(res.getString(R.string.KAN_CP_Shad_Bala));
                this.menuLabels.add(res.getString(R.string.KAN_CP_A_Varga));
                this.menuLabels.add(res.getString(R.string.KAN_CP_S_Varga));
                this.menuLabels.add(res.getString(R.string.KAN_CP_Yogas));
                this.menuLabels.add(res.getString(R.string.KAN_CP_Sub_Lord));
                this.menuLabels.add(res.getString(R.string.KAN_CP_Star_Match));
                this.menuLabels.add(res.getString(R.string.KAN_CP_Muhurtham));
                this.menuLabels.add("Settings");
                this.menuLabels.add("Help");
                this.menuLabels.add("About");
                this.menuLabels.add("Buy Report");
                this.menuLabels.add("Language");
            } else {
                this.menuLabels.add("Horoscope");
                this.menuLabels.add("Raasi");
                this.menuLabels.add("Amsaka");
                this.menuLabels.add("Bhava");
                this.menuLabels.add("Spudam");
                this.menuLabels.add("Strength");
                this.menuLabels.add("Prashna");
                this.menuLabels.add("Dasa");
                this.menuLabels.add("Astro Time");
                this.menuLabels.add("Astro Day");
                this.menuLabels.add("Papa Points");
                this.menuLabels.add("Bhava Bala");
                this.menuLabels.add("Shad Bala");
                this.menuLabels.add("A Varga");
                this.menuLabels.add("S Varga");
                this.menuLabels.add("Yogas");
                this.menuLabels.add("Sub Lord");
                this.menuLabels.add("Star Match");
                this.menuLabels.add("Muhurtham");
                this.menuLabels.add("Settings");
                this.menuLabels.add("Help");
                this.menuLabels.add("About");
                this.menuLabels.add("Buy Report");
                this.menuLabels.add("Language");
            }
            // Icons do not depend on language and must line up one-to-one with the 24 labels.
            this.menuIcons = new ArrayList();
            this.menuIcons.add(Integer.valueOf(R.drawable.horoscope));
            this.menuIcons.add(Integer.valueOf(R.drawable.raasi));
            this.menuIcons.add(Integer.valueOf(R.drawable.navamsaka));
            this.menuIcons.add(Integer.valueOf(R.drawable.bhava));
            this.menuIcons.add(Integer.valueOf(R.drawable.spudam));
            this.menuIcons.add(Integer.valueOf(R.drawable.grahabalam));
            this.menuIcons.add(Integer.valueOf(R.drawable.prashna));
            this.menuIcons.add(Integer.valueOf(R.drawable.dasa));
            this.menuIcons.add(Integer.valueOf(R.drawable.astrotime));
            this.menuIcons.add(Integer.valueOf(R.drawable.astroday));
            this.menuIcons.add(Integer.valueOf(R.drawable.papapoint));
            this.menuIcons.add(Integer.valueOf(R.drawable.bavabala));
            this.menuIcons.add(Integer.valueOf(R.drawable.shadbala));
            this.menuIcons.add(Integer.valueOf(R.drawable.avarga));
            this.menuIcons.add(Integer.valueOf(R.drawable.shodassa));
            this.menuIcons.add(Integer.valueOf(R.drawable.yogas));
            this.menuIcons.add(Integer.valueOf(R.drawable.subloard));
            this.menuIcons.add(Integer.valueOf(R.drawable.starmatch));
            this.menuIcons.add(Integer.valueOf(R.drawable.muhurtham));
            this.menuIcons.add(Integer.valueOf(R.drawable.setting));
            this.menuIcons.add(Integer.valueOf(R.drawable.help));
            this.menuIcons.add(Integer.valueOf(R.drawable.about));
            this.menuIcons.add(Integer.valueOf(R.drawable.buyhoroscope));
            this.menuIcons.add(Integer.valueOf(R.drawable.language));
        }
    }

    private void openMuhurtham() {
        this.startActivity(new Intent(this, MuhurthamActivity.class));
    }

    private void openTabview() {
        this.startActivity(new Intent(this, TabviewActivity.class));
    }

    private void openDasa() {
        this.startActivity(new Intent(this, DasaActivity.class));
    }

    private void openPrashna() {
        this.startActivity(new Intent(this, PrashnaActivity.class));
    }

    private void openBhava() {
        this.startActivity(new Intent(this, BhavaActivity.class));
    }

    private void openAmsaka() {
        this.startActivity(new Intent(this, AmsakaActivity.class));
    }

    private void openRasi() {
        this.startActivity(new Intent(this, RasiActivity.class));
    }

    private void openShodasaVarga() {
        this.startActivity(new Intent(this, ShodasaVargaActivity.class));
    }

    private void openAshtaVarga() {
        this.startActivity(new Intent(this, AshtaVargaActivity.class));
    }

    private void openShadbala() {
        this.startActivity(new Intent(this, ShadbalaActivity.class));
    }

    private void openBhavabala() {
        this.startActivity(new Intent(this, BhavabalaActivity.class));
    }

    /**
     * Reached from grid position 5, labelled Strength, and from form 9.
     */
    private void openNature() {
        this.startActivity(new Intent(this, NatureActivity.class));
    }

    private void openSpudam() {
        this.startActivity(new Intent(this, SpudamActivity.class));
    }

    private void openSubLord() {
        this.startActivity(new Intent(this, SubLordActivity.class));
    }

    private void openYogas() {
        this.startActivity(new Intent(this, YogasActivity.class));
    }

    private void openPapaPoints() {
        this.startActivity(new Intent(this, PapaPointsActivity.class));
    }

    private void openAstroDay() {
        this.startActivity(new Intent(this, AstroDayActivity.class));
    }

    private void openAstroTime() {
        this.startActivity(new Intent(this, AstroTimeActivity.class));
    }

    private void openPersonalData() {
        this.startActivity(new Intent(this, PersonalDataActivity.class));
    }

    private void openFreeHoroscope() {
        // Sets the static flag before starting the screen that reads it; grid position 22 opens
        // the same activity with the flag off.
        HoroscopeView.freeMode = true;
        this.startActivity(new Intent(this, FreeHoroscopeActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until startup has finished.
        if (!AppSettings.startupInProgress) {
            int run_count = DeviceInfo.appExecutionCount;
            Log.i("scme", "back press runcount: " + run_count);
            Log.i("scme", "phone: " + DeviceInfo.phoneNumber);
            // Rating prompts appear only when getTtl returns -1 for TTL_RATE_APP_B and none has
            // been shown in this creation; openMarketRating sets that key.
            int diff = AppUtils.getTtl(this.context, "TTL_RATE_APP_B");
            // Runs 3 and 5 show the three-button dialog and run 4 shows the star bar. On run 6 the
            // flag is set but nothing is shown and the app does not exit, so a second back press
            // reaches confirmExit.
            if (run_count >= 3 && run_count <= 6) {
                if (diff != -1 || rateDialogShown) {
                    this.confirmExit();
                } else {
                    rateDialogShown = true;
                    if (run_count == 3 || run_count == 5) {
                        Dialog dlg = new Dialog(this);
                        RateDialogClickListener listener = new RateDialogClickListener(this, dlg);
                        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dlg.setContentView(R.layout.ratenow_dialog);
                        dlg.setCancelable(false);
                        ((TextView) dlg.findViewById(R.id.dlg_title)).setText("Do you like this App");
                        ((TextView) dlg.findViewById(R.id.dlg_info)).setText(this.getText(R.string.rate_app_caption));
                        dlg.findViewById(R.id.btn_yes).setOnClickListener(listener);
                        dlg.findViewById(R.id.btn_no).setOnClickListener(listener);
                        dlg.findViewById(R.id.btn_need).setOnClickListener(listener);
                        dlg.findViewById(R.id.ratingBar).setVisibility(View.GONE);
                        ((Button) dlg.findViewById(R.id.btn_yes)).setText("Rate Now");
                        ((Button) dlg.findViewById(R.id.btn_need)).setText("Needs work");
                        ((Button) dlg.findViewById(R.id.btn_no)).setText("Later");
                        dlg.show();
                    } else if (run_count == 4) {
                        Dialog ratingDlg = new Dialog(this);
                        ratingDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        ratingDlg.setContentView(R.layout.ratenow_dialog);
                        ratingDlg.setCancelable(false);
                        ((TextView) ratingDlg.findViewById(R.id.dlg_title)).setText("Rate this app");
                        ((TextView) ratingDlg.findViewById(R.id.dlg_info)).setText("We'd give you 5 stars out of 5. How do you rate us?");
                        ((RatingBar) ratingDlg.findViewById(R.id.ratingBar)).setOnRatingBarChangeListener(new RatingChangeListener(this, ratingDlg));
                        ratingDlg.findViewById(R.id.btn_yes).setVisibility(View.GONE);
                        ratingDlg.findViewById(R.id.btn_need).setVisibility(View.GONE);
                        ratingDlg.findViewById(R.id.btn_no).setVisibility(View.GONE);
                        ratingDlg.show();
                    }
                }
            } else if (run_count == 3 || run_count % 10 == 0) {
                if (DeviceInfo.phoneNumber.equals("")) {
                    this.showEmailOrPhoneDialog('p');
                } else if (AppSettings.exitWithoutConfirm) {
                    this.finish();
                } else {
                    this.confirmExit();
                }
            } else if (run_count == 13 || (run_count > 13 && (run_count - 13) % 10 == 0)) {
                if (DeviceInfo.email.equals("")) {
                    this.showEmailOrPhoneDialog('e');
                } else if (AppSettings.exitWithoutConfirm) {
                    this.finish();
                } else {
                    this.confirmExit();
                }
            } else if (AppSettings.exitWithoutConfirm) {
                this.finish();
            } else {
                this.confirmExit();
            }
        }
    }

    private void showEmailOrPhoneDialog(Character phoneOrEmail) {
        Dialog dlgPD = new Dialog(this, R.style.CustomDialogTheme);
        // 'p' picks the phone layout and buttons; any other character picks the email ones.
        dlgPD.setContentView(((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(phoneOrEmail == 'p' ? R.layout.pdphone : R.layout.pdemail, null));
        dlgPD.show();
        // Marked as shown as soon as the dialog opens, so a first-run restart of loadStartupState
        // does not show it again.
        AppSettings.contactDialogShown = true;
        ((Button) dlgPD.findViewById(phoneOrEmail == 'p' ? R.id.btnPDPhoneOK2 : R.id.btnPDEmailOK2)).setOnClickListener(new ContactOkListener(this, dlgPD, phoneOrEmail));
        ((Button) dlgPD.findViewById(phoneOrEmail == 'p' ? R.id.btnPDPhoneCancel2 : R.id.btnPDEmailCancel2)).setOnClickListener(new ContactCancelListener(this, dlgPD));
    }

    public final void confirmExit() {
        // "No" has no listener and only dismisses; ExitConfirmListener handles "Yes".
        new android.support.v7.app.AlertDialog.Builder(this).setMessage("Are you sure you want to exit?").setPositiveButton("Yes", new ExitConfirmListener(this)).setNegativeButton("No", null).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.activity_scmain, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_rasi:
                this.startActivity(new Intent(this, RasiActivity.class));
                break;
            case R.id.menu_astrotime:
                this.startActivity(new Intent(this, AstroTimeActivity.class));
                break;
            case R.id.menu_data:
                this.startActivity(new Intent(this, PersonalDataActivity.class));
                break;
            case R.id.menu_home:
                // Starts a new home activity rather than returning to this one.
                this.startActivity(new Intent(this, SCMainActivity.class));
                break;
            case R.id.menu_settings:
                this.startActivity(new Intent(this, SettingsActivity.class));
                break;
            default:
                // Items not handled here go to the superclass, and its result is returned.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public final void openFileChooser() {
        // Request code 1, handled in onActivityResult, opens the chosen file.
        startActivityForResult(new Intent(this.context, FileOpenActivity.class), 1);
    }

    @Override
    public final void applyHoroscopeData(String data) {
        // Stores the data first, then refreshes through the shared helper so the refresh reads the
        // new data.
        AppUtils.setCurrentData(data);
        appHelper.refresh();
    }

    /**
     * Persists the three LastSaved slots and overwrites the last_data file in the private LastData
     * directory; an I/O error shows a long "Error!!" toast.
     */
    @Override
    public final void saveLastData(String last_data) {
        android.content.SharedPreferences.Editor editor = this.appSettings.edit();
        editor.putString("LastSaved[0]", AppSettings.lastSavedEntries[0]);
        editor.putString("LastSaved[1]", AppSettings.lastSavedEntries[1]);
        editor.putString("LastSaved[2]", AppSettings.lastSavedEntries[2]);
        editor.commit();
        File dir = this.getDir("LastData", 0);
        File file = new File(dir, "last_data");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // getBytes uses the platform default charset; the finally block closes the stream
                // even if the write fails.
                fos.write(last_data.getBytes());
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            Toast.makeText(this, "Error!!", Toast.LENGTH_LONG).show();
        }
    }

    final void sendAppInit() {
        // Offline, the user can only open settings or exit; failures while showing the dialog are
        // printed and ignored.
        if (!AppUtils.isNetworkAvailable(this)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Internet");
            alertDialogBuilder.setMessage("Need Internet Connection").setCancelable(false).setPositiveButton("Settings", new NetworkSettingsListener(this)).setNegativeButton("Exit", new NetworkExitListener(this));
            AlertDialog alertDialog = alertDialogBuilder.create();
            try {
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject json = new JSONObject();
                json.put("app_init", DeviceInfo.dataExists ? "true" : "false");
                json.put("app_init_retry", DeviceInfo.appInitRetry ? "true" : "false");
                json.put("device_id", DeviceInfo.deviceId);
                json.put("app_id", "ASTAPP");
                json.put("phone_number", DeviceInfo.phoneNumber);
                json.put("email", DeviceInfo.email);
                // Account email, run count, icon clicks and usage statistics are sent only when
                // consent stored "1".
                if (DeviceInfo.allowSendData.equals("1")) {
                    json.put("android_email", AppUtils.getAndroidEmail(this.context));
                    json.put("app_execution_count", DeviceInfo.appExecutionCount);
                    json.put("icon_clicks", Arrays.toString(DeviceInfo.iconClicks));
                    SharedPreferences usage_stats_preferences = this.getSharedPreferences("com.galnoto.astrologytools.clickastro", 0);
                    json.put("stats_activity_view", usage_stats_preferences.getString("StatsActivityView", ""));
                    json.put("stats_activity_time", usage_stats_preferences.getString("StatsActivityTime", ""));
                    json.put("app_event_log", usage_stats_preferences.getString("AppEventLog", ""));
                }
                json.put("http_referer", AppUtils.httpReferer);
                // The request is rt, lang and the URL-encoded JSON appended to the server URL and
                // query prefix; the HTTP call blocks until a reply arrives.
                String nameValuePair = "rt=" + AppUtils.encodeRequestType("RQST") + "&lang=" + AppUtils.language + "&j=" + URLEncoder.encode(json.toString(), "utf-8");
                String response = HttpClient.get(getServerUrl() + getServerQuery() + nameValuePair, this);
                Log.e("scme", response);
                // installed_date is then written from DeviceInfo.installedDate, so that field must
                // be set once the response is parsed. Only JSON and encoding errors are caught
                // here.
                DeviceInfo.parseServerResponse(response);
                android.content.SharedPreferences.Editor editor = getSharedPreferences("ONLINEPROT", 0).edit();
                editor.putLong("installed_date", DeviceInfo.installedDate.getTimeInMillis());
                editor.commit();
            } catch (JSONException e) {
                Log.i("scme", "Err: " + e.getMessage().toString());
            } catch (UnsupportedEncodingException e) {
                Log.i("scme", "Err: " + e.getMessage().toString());
            }
        }
    }

    final Calendar fetchServerDate() {
        Calendar temp = null;
        Log.i("scme", "getServerResponse 1");
        // Cleared first, so offline or a failed parse leaves it null, and checkUsageMode(false)
        // then reports NoServerResponse.
        DeviceInfo.lastServerDate = null;
        if (!AppUtils.isNetworkAvailable(this.context)) {
            Log.i("scme", "getServerResponse 2");
        } else {
            String result = HttpClient.get(getServerUrl() + "appstat.php?rt=f458afcda462a9ed24f08634cb2ceced&f=HYsmdi", this);
            try {
                // The reply is read as hexadecimal, turned into a decimal string and padded to 14
                // characters. It is parsed as hour, four-digit year, second, month, day and
                // minute, in that order. Any failure gives null.
                DeviceInfo.lastServerDate = AppUtils.parseDate(StringPadder.pad("" + Long.decode("0x" + result), 14), "HHyyyyssMMddmm");
            } catch (Exception e) {
                DeviceInfo.lastServerDate = null;
            }
            Log.i("scme", "getServerResponse 5");
            temp = DeviceInfo.lastServerDate;
        }
        return temp;
    }

    @Override
    public final ExpiryState getExpiryState() {
        // Always runs the full non-startup check, so timers are read and restarted and counters
        // saved.
        return this.checkUsageMode(false);
    }

    private static boolean needsServerCheck(int access) {
        // Positions that never need the server; sorting is required before binarySearch. For
        // example 17 is found (false), while 5 or -1 give a negative index (true).
        Integer[] noCheckIcons = {0, 1, 2, 17, 20, 21, 22, 23, 24};
        Arrays.sort(noCheckIcons);
        return Arrays.binarySearch(noCheckIcons, access) < 0;
    }

    private static int calcOfflineMax(int useInOffline) {
        Log.i("scme", "offlineCount: " + useInOffline + ", General.totalOffline: " + AppSettings.totalOffline + ", General.offlineTotalLimitToday: " + AppSettings.offlineTotalLimitToday);
        // Caps the running offline total at today's limit. With totalOffline 30, use 90 and limit
        // 100: 120 > 100, so 100.
        if (AppSettings.totalOffline + useInOffline > AppSettings.offlineTotalLimitToday) {
            return AppSettings.offlineTotalLimitToday;
        }
        return AppSettings.totalOffline + useInOffline;
    }

    private static boolean isFreeMode(int access) {
        // Free items (0 and 23) depend only on the network.
        return access == 0 || access == 23;
    }

    private static boolean isSpecialMode(int access) {
        return access == 20 || access == 21 || access == 22;
    }

    @Override
    public final void onServerStatus(int success) {
        // 1 builds the grid and ends startup; 2 offers a retry or close; any other value does
        // nothing.
        if (success == 1) {
            this.setupHomeScreen();
            AppSettings.startupInProgress = false;
        } else if (success == 2) {
            new android.support.v7.app.AlertDialog.Builder(this.context).setMessage("Unable to connect to the Server.\nPlease Check your internet connection.").setPositiveButton("Retry", new ServerRetryListener(this)).setNegativeButton("Close", new ServerCloseListener(this)).show();
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    }

    public final ExpiryState checkUsageMode(boolean startup) {
        // Defaults used when nothing below changes them: full access and a Normal state.
        AccessMode resultAccess = AccessMode.ModeA;
        Calendar resultServerDate = null;
        ExpiryState resultMode = ExpiryState.Normal;
        Log.i("scme", "checkMode-offline initial: " + DeviceInfo.dailyOfflineUsageValue);
        if (DeviceInfo.installedDate == null) {
            Log.i("scme", "checkMode-installed_date: null");
        } else {
            Log.i("scme", "CheckMode-installed_date: " + DeviceInfo.installedDate.getTime().toString());
        }
        this.onlineProtPrefs = getSharedPreferences("ONLINEPROT", 0);
        Log.i("scme", "checkmode-offlinexpired: " + (DeviceInfo.offlineExpired ? "true" : "false"));
        // Shared by both network branches and committed once at the end, except on the early
        // return below.
        android.content.SharedPreferences.Editor editor = this.onlineProtPrefs.edit();
        if (AppUtils.isNetworkAvailable(this.context)) {
            Log.i("scme", "Network available");
            // The first server contact runs here, and its HTTP call blocks. If it still gives no
            // install date, the method returns NoServerResponse with ModeZ without saving
            // counters.
            if (DeviceInfo.installedDate == null) {
                this.sendAppInit();
                if (DeviceInfo.installedDate == null) {
                    resultMode = ExpiryState.NoServerResponse;
                    accessMode = AccessMode.ModeZ;
                    currentMode = resultMode;
                    return resultMode;
                }
            }
            // Coming back online folds the offline timer's count into today's offline usage,
            // capped at the quota, then stops it. For example, a counter of 150 with quota 120
            // stores 120.
            if (this.offlineTimer != null) {
                Log.i("scme", "gto getcounter: " + (int) this.offlineTimer.getCounter());
                if (((int) this.offlineTimer.getCounter()) > DeviceInfo.dailyQuotaInSeconds) {
                    DeviceInfo.dailyOfflineUsageValue = DeviceInfo.dailyQuotaInSeconds;
                } else {
                    DeviceInfo.dailyOfflineUsageValue = (int) this.offlineTimer.getCounter();
                }
                this.offlineTimer.stop();
                this.offlineTimer = null;
            }
            Calendar current_date = null;
            // Startup uses DeviceInfo.currentDate and saves the run count; later calls use the
            // server date, which fetchServerDate may have cleared.
            if (startup) {
                current_date = DeviceInfo.currentDate;
                editor = this.onlineProtPrefs.edit();
                editor.putInt("app_execution_count", DeviceInfo.appExecutionCount);
                editor.commit();
            } else {
                Log.i("scme", "checkmode 1");
                current_date = DeviceInfo.lastServerDate;
                Log.i("scme", "checkmode 2");
            }
            Log.i("scme", "checkmode 3");
            if (current_date == null) {
                resultMode = ExpiryState.NoServerResponse;
                resultAccess = AccessMode.ModeZ;
            } else {
                Log.i("scme", "checkmode 4");
                // Unless ModeA has expired, access stays ModeA with a Normal state.
                if (!DeviceInfo.isModeAExpired()) {
                    Log.i("scme", "checkmode 5");
                    resultAccess = AccessMode.ModeA;
                } else {
                    resultMode = ExpiryState.ModeAExpired;
                    Log.i("scme", "checkmode 6");
                    Calendar temp = Calendar.getInstance();
                    temp.setTimeInMillis(DeviceInfo.lastServerDate.getTimeInMillis());
                    Log.i("scme", " apppref-last_server_date: " + temp.getTime().toString());
                    Log.i("scme", " current_date: " + current_date.getTime().toString());
                    // A new YEAR, MONTH or DAY_OF_MONTH since the last server date resets daily
                    // online usage; otherwise the stored value carries on.
                    if (current_date.get(1) > temp.get(1) || current_date.get(2) > temp.get(2) || current_date.get(5) > temp.get(5)) {
                        Log.i("scme", "checkmode 6.1");
                        DeviceInfo.dailyUsageValue = 0;
                    } else {
                        Log.i("scme", "checkmode 6.2");
                        DeviceInfo.dailyUsageValue = this.onlineProtPrefs.getInt("daily_usage_value", 0);
                    }
                    Log.i("scme", "daily_usage_value 2: " + DeviceInfo.dailyUsageValue);
                    Log.i("scme", "checkmode 7");
                    Log.i("scme", "daily_usage_value: " + DeviceInfo.dailyUsageValue);
                    Log.i("scme", "daily_quota_in_seconds: " + DeviceInfo.dailyQuotaInSeconds);
                    // Over the daily online quota, access drops to ModeZ and online counting
                    // stops. The state is BZ when offline time is also used up, otherwise B.
                    if (DeviceInfo.dailyUsageValue > DeviceInfo.dailyQuotaInSeconds) {
                        Log.i("scme", "checkmode 8");
                        if (isDailyExpired()) {
                            resultMode = ExpiryState.ModeBZExpired;
                        } else {
                            resultMode = ExpiryState.ModeBExpired;
                        }
                        resultAccess = AccessMode.ModeZ;
                        if (this.serverTimer != null) {
                            this.serverTimer.stop();
                            this.serverTimer = null;
                        }
                        Log.i("scme", "checkmode-offline useage: " + DeviceInfo.dailyOfflineUsageValue);
                        // The offline timer is (re)started from today's offline usage, so it is
                        // always non-null by the total update below.
                        if (this.offlineTimer == null) {
                            Log.i("scme", "GTO is null");
                            startOfflineTimer(DeviceInfo.dailyOfflineUsageValue);
                        } else {
                            Log.i("scme", "GTO is not null");
                            if (((int) this.offlineTimer.getCounter()) > DeviceInfo.dailyQuotaInSeconds) {
                                DeviceInfo.dailyOfflineUsageValue = DeviceInfo.dailyQuotaInSeconds;
                            } else {
                                DeviceInfo.dailyOfflineUsageValue = (int) this.offlineTimer.getCounter();
                            }
                            if (this.offlineTimer != null) {
                                this.offlineTimer.stop();
                            }
                            this.offlineTimer = null;
                            startOfflineTimer(DeviceInfo.dailyOfflineUsageValue);
                        }
                        // Outside startup the offline total is raised through calcOfflineMax and
                        // saved at once.
                        if (!startup) {
                            DeviceInfo.totalOfflineUsageValue = calcOfflineMax((int) this.offlineTimer.getCounter());
                            Log.i("scme", "OfflineMaxAllowed: " + DeviceInfo.totalOfflineUsageValue);
                            editor = this.onlineProtPrefs.edit();
                            editor.putInt("total_offline_usage_value", DeviceInfo.totalOfflineUsageValue);
                            editor.commit();
                        }
                        Log.i("scme", "checkmode 9");
                    } else {
                        Log.i("scme", "checkmode 10");
                        // Within the quota: ModeB, with the online timer counting. It starts from
                        // 0 on a new day, otherwise from today's stored usage.
                        resultAccess = AccessMode.ModeB;
                        if (this.serverTimer == null) {
                            Log.i("scme", "checkmode 11");
                            Calendar temp2 = Calendar.getInstance();
                            temp2.setTimeInMillis(this.onlineProtPrefs.getLong("last_server_date", 0));
                            if (current_date.get(1) > temp2.get(1) || current_date.get(2) > temp2.get(2) || current_date.get(5) > temp2.get(5)) {
                                Log.i("scme", "checkmode 12");
                                startOnlineTimer(0);
                            } else {
                                Log.i("scme", "checkmode 13");
                                startOnlineTimer(DeviceInfo.dailyUsageValue);
                            }
                        } else {
                            Log.i("scme", "checkmode 14");
                            if (this.offlineTimer != null) {
                                this.offlineTimer.stop();
                            }
                            // A running timer is read, then restarted from its own count so no
                            // seconds are lost. If that count is over quota, for example 130
                            // against 120, access becomes ModeZ while the state stays
                            // ModeAExpired.
                            DeviceInfo.dailyUsageValue = (int) this.serverTimer.getCounter();
                            Log.i("scme", "daily use value: " + DeviceInfo.dailyUsageValue);
                            this.serverTimer.stop();
                            this.serverTimer = null;
                            startOnlineTimer(DeviceInfo.dailyUsageValue);
                            if (DeviceInfo.dailyUsageValue > DeviceInfo.dailyQuotaInSeconds) {
                                resultAccess = AccessMode.ModeZ;
                            }
                        }
                    }
                }
            }
            // Every online check stamps now as the last server date, which is saved below.
            resultServerDate = Calendar.getInstance();
            SharedPreferences apppref = getSharedPreferences("com.galnoto.astrologytools.clickastro", 0);
            String setSubAlertFor = apppref.getString("subscriptionAlert", "");
            final String subscriptionAlertValue = setSubAlertFor;
            // Subscription notices show once: the key is cleared right after the alert. The end
            // date is subscriptionDate plus DeviceInfo.subscriptionDays days, formatted in
            // English.
            if (subscriptionAlertValue.equals("scme_prem")) {
                Calendar temp3 = AppUtils.parseDate(apppref.getString("subscriptionDate", ""), "yyyy-MM-dd HH:mm:ss");
                // Field 5 is DAY_OF_MONTH, and add rolls into later months and years as needed.
                temp3.add(5, DeviceInfo.subscriptionDays);
                String end_date_time = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH).format(temp3.getTime());
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("Premium Subscription");
                alertDialog.setMessage("Your Premium Subscription is active now.\nYou can now enjoy\nComplete App Access +\nUnlimited Full Galnoto\nup to " + " " + end_date_time);
                alertDialog.setButton(-3, "OK", new SubscriptionAlertListener(this));
                alertDialog.show();
                android.content.SharedPreferences.Editor apppref_editor = apppref.edit();
                apppref_editor.putString("subscriptionAlert", "");
                apppref_editor.commit();
            } else if (subscriptionAlertValue.equals("scme_sub")) {
                Calendar temp4 = AppUtils.parseDate(apppref.getString("subscriptionDate", ""), "yyyy-MM-dd HH:mm:ss");
                temp4.add(5, DeviceInfo.subscriptionDays);
                String end_date_time2 = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH).format(temp4.getTime());
                AlertDialog alertDialog2 = new AlertDialog.Builder(this).create();
                alertDialog2.setTitle("Standard Subscription");
                alertDialog2.setMessage("Your Standard Subscription is active now.\nYou can now enjoy\nComplete App Access\nup to " + " " + end_date_time2);
                alertDialog2.setButton(-3, "OK", new SubscriptionAlertListener(this));
                alertDialog2.show();
                android.content.SharedPreferences.Editor apppref_editor2 = apppref.edit();
                apppref_editor2.putString("subscriptionAlert", "");
                apppref_editor2.commit();
            }
        } else {
            Log.i("scme", "No internet");
            // Offline always ends in ModeZ. Stored counters are reloaded, and any online timer is
            // stopped so online time stops growing.
            resultMode = ExpiryState.NoInternet;
            DeviceInfo.dailyUsageValue = this.onlineProtPrefs.getInt("daily_usage_value", 0);
            DeviceInfo.dailyOfflineUsageValue = this.onlineProtPrefs.getInt("daily_offline_usage_value", 0);
            Log.i("scme", "checkmode offline 1");
            Log.i("scme", "checkmode offline 2");
            if (this.serverTimer != null) {
                this.serverTimer.stop();
                this.serverTimer = null;
            }
            if (this.offlineTimer != null) {
                Log.i("scme", "GTO is not null");
            }
            if (this.offlineTimer == null) {
                Log.i("scme", "checkmode offline 3");
                resultServerDate = Calendar.getInstance();
                Calendar temp5 = Calendar.getInstance();
                temp5.setTimeInMillis(this.onlineProtPrefs.getLong("last_server_date", 0));
                Log.i("scme", "last server date: " + temp5.getTime().toString());
                // A new day restarts offline counting from 0; otherwise counting continues from
                // today's stored value.
                if (resultServerDate.get(1) > temp5.get(1) || resultServerDate.get(2) > temp5.get(2) || resultServerDate.get(5) > temp5.get(5)) {
                    Log.i("scme", "checkmode offline 4");
                    startOfflineTimer(0);
                } else {
                    Log.i("scme", "checkmode offline 5");
                    startOfflineTimer(DeviceInfo.dailyOfflineUsageValue);
                }
            } else {
                Log.i("scme", "checkmode offline 6");
                // With a timer already running, its count (capped at the quota) becomes today's
                // usage, the total is updated through calcOfflineMax, and the timer restarts from
                // that usage.
                if (((int) this.offlineTimer.getCounter()) > DeviceInfo.dailyQuotaInSeconds) {
                    DeviceInfo.dailyOfflineUsageValue = DeviceInfo.dailyQuotaInSeconds;
                } else {
                    DeviceInfo.dailyOfflineUsageValue = (int) this.offlineTimer.getCounter();
                }
                DeviceInfo.totalOfflineUsageValue = calcOfflineMax((int) this.offlineTimer.getCounter());
                Log.i("scme", "OfflineMaxAllowed2: " + DeviceInfo.totalOfflineUsageValue);
                if (this.offlineTimer != null) {
                    this.offlineTimer.stop();
                }
                this.offlineTimer = null;
                startOfflineTimer(DeviceInfo.dailyOfflineUsageValue);
            }
            Log.i("scme", "AppInfo.total_offline_usage_value: " + DeviceInfo.totalOfflineUsageValue + ", AppInfo.total_offline_quota_in_seconds: " + DeviceInfo.totalOfflineQuotaInSeconds);
            // Total expiry wins over daily expiry. It applies when the offline total reaches the
            // total quota (0 by default, so 0 >= 0) or offline use is flagged expired without an
            // active subscription.
            if (DeviceInfo.totalOfflineUsageValue >= DeviceInfo.totalOfflineQuotaInSeconds || (DeviceInfo.offlineExpired && !AppSettings.activeSubscription)) {
                resultMode = ExpiryState.ModeZTotalExpired;
            } else if (isDailyExpired()) {
                resultMode = ExpiryState.ModeZDailyExpired;
            }
            Log.i("scme", "daily_offline_usage_value: " + DeviceInfo.dailyOfflineUsageValue);
            Log.i("scme", "total offline_usage_value: " + DeviceInfo.totalOfflineUsageValue);
            resultAccess = AccessMode.ModeZ;
            Log.i("scme", "checkmode offline 7");
        }
        Log.i("scme", "checkmode general 1");
        // Null only offline with a timer already running; then the stored server date is left
        // unchanged.
        if (resultServerDate != null) {
            Log.i("scme", "checkmode general 1.1");
            editor.putLong("last_server_date", resultServerDate.getTimeInMillis());
            if (DeviceInfo.lastServerDate != null) {
                DeviceInfo.lastServerDate.setTimeInMillis(resultServerDate.getTimeInMillis());
            }
        }
        Log.i("scme", "checkmode general 3");
        editor.putInt("daily_usage_value", DeviceInfo.dailyUsageValue);
        Log.i("scme", "checkmode general 4");
        Log.i("scme", "daily use val, checkmode end: " + DeviceInfo.dailyUsageValue);
        editor.putInt("daily_offline_usage_value", DeviceInfo.dailyOfflineUsageValue);
        // Saved in bracketed Arrays.toString form; loadStartupState strips the brackets and spaces
        // when reading.
        editor.putString("icon_clicks", Arrays.toString(DeviceInfo.iconClicks));
        editor.commit();
        Log.i("scme", "checkmode general 5");
        // The static fields change only here, after all counters are saved, apart from the early
        // return above.
        accessMode = resultAccess;
        currentMode = resultMode;
        return resultMode;
    }

    private void startOnlineTimer(int counter) {
        // Does nothing while a timer is running, so callers set the field to null first to restart
        // it; counter is the starting count in seconds.
        if (this.serverTimer == null) {
            this.serverTimer = new UsageTimer(counter);
            this.serverTimer.interval = 1000;
            this.serverTimer.start();
        }
    }

    private void startOfflineTimer(int counter) {
        Log.i("scme", "yes starting offline timer");
        if (this.offlineTimer == null) {
            this.offlineTimer = new UsageTimer(counter);
            this.offlineTimer.interval = 1000;
            this.offlineTimer.start();
        }
    }

    private static boolean isDailyExpired() {
        boolean retVal;
        Log.i("scme", "checkModeZExpired 1 ");
        Log.i("scme", "dai_off_use: " + DeviceInfo.dailyOfflineUsageValue + "daily_quota: " + DeviceInfo.dailyQuotaInSeconds);
        // Today's offline usage at or above the daily quota counts as expired. For example, 120
        // against 120 is true.
        if (DeviceInfo.dailyOfflineUsageValue >= DeviceInfo.dailyQuotaInSeconds) {
            retVal = true;
        } else {
            retVal = false;
        }
        // The offline-expired flag also expires access unless a subscription is active.
        if (DeviceInfo.offlineExpired && !AppSettings.activeSubscription) {
            Log.i("scme", "checkModeZExpired 2 ");
            retVal = true;
        }
        Log.i("scme", "checkModeZExpired retVal: " + (retVal ? "true" : "false"));
        return retVal;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Request code 0 and no flags, so every resume builds a matching PendingIntent for
        // NotificationService.
        PendingIntent pintent = PendingIntent.getService(this, 0, new Intent(this, NotificationService.class), 0);
        // Cancelling the same PendingIntent first keeps repeated resumes from stacking alarms.
        // On the ELAPSED_REALTIME clock the first run comes about 10 s from now, then roughly every
        // 600000 ms (10 minutes).
        alarmManager.cancel(pintent);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 10000, 600000, pintent);
        AppSettings.currentScreen = 100;
        Log.e("SCME", "Resumed");
        // Rebuilds the grid so a language changed elsewhere shows on return; nothing is touched
        // until settings have loaded.
        if (this.dataLoaded) {
            this.buildMenuItems();
            this.gridView.setAdapter(new MenuGridAdapter(this, this.menuLabels, this.menuIcons));
            // Reveals the layout that setupHomeScreen hid, once per creation.
            if (this.firstRun) {
                this.findViewById(R.id.RelativeLayoutMain).setAlpha(1.0f);
                this.firstRun = false;
            }
        }
    }

    protected final void openRatingEnquiry() {
        this.startActivity(new Intent(this, GetSupportActivity.class));
    }

    protected final void openMarketRating() {
        try {
            Intent market = new Intent("android.intent.action.VIEW");
            // Opens the store page for this package. Request code 5 brings the user back to
            // confirmExit.
            market.setData(Uri.parse("market://details?id=" + this.getApplicationContext().getPackageName()));
            Log.e("scme", "market://details?id=" + this.getApplicationContext().getPackageName());
            this.startActivityForResult(market, 5);
            // Runs only if the launch did not throw. If no activity handles the store URI, a toast
            // is shown and the TTL stays as it was.
            appHelper.setTtl(this.context, "TTL_RATE_APP_B", 4);
        } catch (Exception e) {
            ToastHelper.show(this.context, "Could not reach app market! Try later.");
        }
    }

    public static String getReportPage() {
        return "getReportScmeLite.php";
    }

    public static String getRequestPath() {
        return "getHoroscopeScmeLite.php";
    }

    public static String getServerUrl() {
        // Joins urlParts entries by index into the base URL that sendAppInit and fetchServerDate
        // prepend to their requests.
        return urlParts[10] + urlParts[7] + urlParts[7] + urlParts[11] + urlParts[12] + urlParts[13] + urlParts[13] + urlParts[0] + urlParts[3] + urlParts[9] + urlParts[15] + urlParts[14] + urlParts[3] + urlParts[5] + urlParts[4] + urlParts[3] + urlParts[2] + urlParts[1] + urlParts[0] + urlParts[7] + urlParts[8] + urlParts[6] + urlParts[14] + urlParts[3] + urlParts[6] + urlParts[9] + urlParts[13] + urlParts[1] + urlParts[0] + urlParts[7] + urlParts[8] + urlParts[6] + urlParts[13];
    }

    public static String getServerQuery() {
        // Ends with "?" so sendAppInit can append its name=value pairs directly.
        return urlParts[1] + urlParts[11] + urlParts[11] + urlParts[0] + urlParts[7] + urlParts[1] + urlParts[7] + urlParts[14] + urlParts[11] + urlParts[10] + urlParts[11] + "?";
    }

    /**
     * Matched in onActivityResult for place picker results.
     */
    int placeRequestCode = 101;

    public View.OnClickListener itemClickListener = new MainClickListener(this);

    /**
     * Receives the getPlaceById result that onActivityResult requests after a place is picked.
     */
    private com.google.android.gms.common.api.ResultCallback<com.google.android.gms.location.places.PlaceBuffer> placesClient = new PlaceResultCallback(this);

}
