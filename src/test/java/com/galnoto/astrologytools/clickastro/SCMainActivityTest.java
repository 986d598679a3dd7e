/*
 * Robolectric tests that launch SCMainActivity against a LocalServer started fresh for each test,
 * then read the dialogs, shared preferences, home grid and started activities it leaves behind.
 * setUp clears static fields on DeviceInfo, AppSettings and ServerCommTask, which would otherwise
 * keep one test's values in the next within the same JVM. Each test seeds the "AppSettings" and
 * "ONLINEPROT" preferences before calling launch(), so the values are in place when startup reads
 * them. Because startup's network work runs on other threads, the tests poll with waitFor rather
 * than asserting right after launch.
 */
package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SCMainActivityTest {
    /**
     * Created in setUp and stopped in tearDown; tests use it to set what the server reports, such
     * as a device's first-seen date or the daily quota.
     */
    private LocalServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A new server for every test; the @After method stops it even when the test fails.
        server = LocalServer.startForApp();
        app = RuntimeEnvironment.getApplication();
        // Static state is reset here so that each test starts the same whatever order the tests
        // run in.
        DeviceInfo.installedDate = null;
        DeviceInfo.currentDate = null;
        DeviceInfo.lastServerDate = null;
        AppSettings.splashShown = false;
        AppSettings.contactDialogShown = false;
        ServerCommTask.registered = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstLaunchAsksConsentThenShowsTheHomeGrid() {
        SCMainActivity activity = launch();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(consent, android.R.id.message).contains("allow us to keep your app usage data"));
        // Answering yes is what writes "1" under allowSendData, which the assertion below reads
        // back.
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper before the preference is read.
        ShadowLooper.idleMainLooper();
        assertEquals("1", app.getSharedPreferences("AppSettings", 0).getString("allowSendData", ""));

        // the first run asks for a phone number; without one startup goes on
        waitFor(() -> ShadowDialog.getLatestDialog() != consent);
        Dialog phone = ShadowDialog.getLatestDialog();
        // Cancelling the phone-number dialog lets startup go on to load the grid.
        phone.findViewById(com.clickastro.tamil.astrology.R.id.btnPDPhoneCancel2).performClick();
        waitFor(() -> activity.dataLoaded);

        ListAdapter cells = ((GridView) activity.findViewById(com.clickastro.tamil.astrology.R.id.gridview)).getAdapter();
        // 24 cells, each with a non-empty label.
        assertEquals(24, cells.getCount());
        for (int i = 0; i < 24; i++) {
            assertFalse(cells.getItem(i).toString().isEmpty());
        }
        // Once data has loaded, the main layout is fully opaque; the 0 delta makes the check
        // exact.
        assertEquals(1f, activity.findViewById(com.clickastro.tamil.astrology.R.id.RelativeLayoutMain).getAlpha(), 0);
        // registered with the server, in the trial
        assertFalse(DeviceInfo.isModeAExpired());
        assertEquals(AccessMode.ModeA, SCMainActivity.accessMode);
        // with no default place yet, startup asks for one
        Dialog place = ShadowDialog.getLatestDialog();
        assertNotNull(place.findViewById(com.clickastro.tamil.astrology.R.id.btnDefPlaceOK5));
        // New York, picked there, is the place the charts of the present are cast for at once
        place.findViewById(com.clickastro.tamil.astrology.R.id.autoCompleteDefPlace5).performClick();
        // Cleared so that the waitFor below only passes once the picked place has set a time zone;
        // a value left over from startup would pass it at once.
        AppSettings.timeZone = "";
        // Returns RESULT_OK for the intent that the place field started, with place_id "35".
        // getNextStartedActivity also removes that intent from the queue.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("place_id", "35"));
        waitFor(() -> !AppSettings.timeZone.isEmpty());
        place.findViewById(com.clickastro.tamil.astrology.R.id.btnDefPlaceOK5).performClick();
        assertEquals("40.42N", AppUtils.latitude);
    }

    @Test
    public void afterTheTrialASpentDailyQuotaBlocksACheckedScreenButNotAFreeOne() {
        // The permission and device id let the app read this id, and the server is told the same
        // id was first seen 30 days ago, which is past the trial.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("device-30-days");
        Calendar installed = Calendar.getInstance();
        installed.add(Calendar.DAY_OF_MONTH, -30);
        server.setFirstSeen("device-30-days", installed);
        returningUser();
        // A usage value of 500, stamped with the current time, stands for a daily quota already
        // spent today; commit() writes it before launch.
        app.getSharedPreferences("ONLINEPROT", 0).edit().putInt("daily_usage_value", 500)
                .putLong("last_server_date", System.currentTimeMillis()).commit();

        SCMainActivity activity = launch();
        waitFor(() -> activity.dataLoaded);
        assertTrue(DeviceInfo.isModeAExpired());
        // Drains every started intent so that the assertNull after the tap sees only what that tap
        // starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // startup opened the birth-data screen
        }
        GridView grid = (GridView) activity.findViewById(com.clickastro.tamil.astrology.R.id.gridview);

        Dialog before = ShadowDialog.getLatestDialog();
        // Position 3 is a checked screen: the tap shows the "free use for today is over" dialog,
        // starts nothing and switches the access mode to ModeZ.
        grid.performItemClick(null, 3, 3);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        assertTrue(text(ShadowDialog.getLatestDialog(), android.R.id.message).contains("free use for today is over"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(AccessMode.ModeZ, SCMainActivity.accessMode);

        // Position 0 still opens FreeHoroscopeActivity in ModeZ.
        grid.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FreeHoroscopeActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aWatchedVideoGivesBackTheQuotaThatTheRunningTimerSpent() throws Exception {
        Calendar installed = Calendar.getInstance();
        installed.add(Calendar.DAY_OF_MONTH, -30);
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("device-video");
        server.setFirstSeen("device-video", installed);
        // A 2-second daily quota, so the 4 seconds of looper time idled below are enough to use it
        // up.
        server.dailyQuotaInSeconds = 2;
        returningUser();
        // Static flag, reset in finally so later tests see ads unfilled even if this one fails.
        com.google.android.gms.ads.reward.RewardedVideoAd.fillForTest = true;
        try {
            SCMainActivity activity = launch();
            waitFor(() -> activity.dataLoaded);
            GridView grid = (GridView) activity.findViewById(com.clickastro.tamil.astrology.R.id.gridview);
            // Advances the main looper's clock by 4 seconds, which lets the online timer run past
            // the 2-second quota.
            ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
            // the online timer passes the quota: the first tap counts it, the second is refused
            grid.performItemClick(null, 3, 3);
            waitFor(() -> SCMainActivity.accessMode == AccessMode.ModeZ);
            Dialog before = ShadowDialog.getLatestDialog();
            grid.performItemClick(null, 3, 3);
            waitFor(() -> ShadowDialog.getLatestDialog() != before);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            ShadowLooper.idleMainLooper();
            while (shadowOf(activity).getNextStartedActivity() != null) {
                // screens opened before the video
            }
            grid.performItemClick(null, 3, 3);
            // peek leaves the intent queued, so the next line can still take it with
            // getNextStartedActivity.
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(BhavaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            com.google.android.gms.ads.reward.RewardedVideoAd.fillForTest = false;
        }
    }

    @Test
    public void withoutANetworkTheFirstStartAsksToTurnItOn() {
        // A null active network makes the device look offline to anything that asks
        // ConnectivityManager.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Presets the consent answer, just as answering yes does in the first test.
        app.getSharedPreferences("AppSettings", 0).edit().putString("allowSendData", "1").commit();

        launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Please turn on the internet and retry", text(ShadowDialog.getLatestDialog(), android.R.id.message));
    }

    @Test
    public void offlineATappedCheckedScreenSaysItCannotConnect() {
        // Offline, as a returning user whose last server contact was 24 * 3600000 ms, one day,
        // ago.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        returningUser();
        // registered on an earlier, online start
        app.getSharedPreferences("ONLINEPROT", 0).edit().putInt("total_offline_quota_in_seconds", 600)
                .putLong("last_server_date", System.currentTimeMillis() - 24 * 3600000L).commit();

        SCMainActivity activity = launch();
        waitFor(() -> activity.dataLoaded);
        Dialog before = ShadowDialog.getLatestDialog();
        ((GridView) activity.findViewById(com.clickastro.tamil.astrology.R.id.gridview)).performItemClick(null, 3, 3);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        assertEquals("Cannot connect to internet", text(ShadowDialog.getLatestDialog(), android.R.id.message));
    }

    /**
     * Consent given, a default place set and an execution count of 7; commit() writes these at
     * once, so the next launch reads them.
     */
    private void returningUser() {
        app.getSharedPreferences("AppSettings", 0).edit().putString("allowSendData", "1").putBoolean("defaultPlaceSet", true).commit();
        app.getSharedPreferences("ONLINEPROT", 0).edit().putInt("app_execution_count", 7).commit();
    }

    private SCMainActivity launch() {
        // setup() takes the activity through create, start and resume; the controller itself is
        // not kept.
        ActivityController<SCMainActivity> controller = Robolectric.buildActivity(SCMainActivity.class).setup();
        return controller.get();
    }

    private static String text(Dialog dialog, int id) {
        // Throws a NullPointerException if the dialog has no view with this id.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds; startup's network work runs on other threads. */
    static void waitFor(BooleanSupplier condition) {
        // The deadline is 15 seconds of wall-clock time. Each round idles the main looper and then
        // sleeps 20 ms so that background threads can move on.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // A condition that never holds makes the test fail with "timed out" instead of
            // hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
