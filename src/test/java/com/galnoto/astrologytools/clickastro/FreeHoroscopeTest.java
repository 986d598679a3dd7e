/*
 * Robolectric tests that drive the free-horoscope flow end to end against LocalServer: open the
 * home screen, tap a grid item, fill the birth form, pick a place, submit it, and read the report
 * screen. The helpers chain in that order (fromGrid, pick, submit, buy). Each one waits for
 * background work, through SCMainActivityTest.waitFor or by idling the main looper, before it
 * reads any result. The tests check the report text, the refusal of a place with no usable zone,
 * and that the full report stays locked without a confirmed payment.
 */
package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.avision.components.DPButton;
import com.avision.components.IabHelper;
import com.clickastro.tamil.astrology.R;
import com.google.android.gms.location.places.ui.PlaceAutocompleteActivity;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FreeHoroscopeTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own server and tearDown stops it, so the test that stops the server
        // mid-way leaves nothing behind for the next test.
        server = LocalServer.startForApp();
        // These statics outlive a test, so they are reset so that every test starts from the same
        // install date and registration state.
        DeviceInfo.installedDate = null;
        ServerCommTask.registered = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The birth form as a returning user's tap on grid position 0 (free) or 22 (Buy Report) opens it, filled in. */
    private static FreeHoroscopeActivity fromGrid(int position, String place) {
        Application app = RuntimeEnvironment.getApplication();
        // These stored settings make the launch take the returning-user path the method's comment
        // describes.
        app.getSharedPreferences("AppSettings", 0).edit().putString("allowSendData", "1").putBoolean("defaultPlaceSet", true).commit();
        app.getSharedPreferences("ONLINEPROT", 0).edit().putInt("app_execution_count", 7).commit();
        SCMainActivity home = Robolectric.buildActivity(SCMainActivity.class).setup().get();
        // Tapping the grid before the home screen has loaded its data would race the startup.
        SCMainActivityTest.waitFor(() -> home.dataLoaded);
        // Drains every activity start queued during startup, so the next started activity read
        // after the grid tap is the form.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // startup opened the birth-data screen
        }
        ((GridView) home.findViewById(R.id.gridview)).performItemClick(null, position, position);
        // Runs the work the tap posted, which starts the form activity.
        ShadowLooper.idleMainLooper();
        FreeHoroscopeActivity form = Robolectric.buildActivity(FreeHoroscopeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.name)).setText("Asha");
        ((DPButton) form.findViewById(R.id.datePicker)).setDate(1990, 4, 1);
        ((DPButton) form.findViewById(R.id.timePicker)).setTime(12, 0);
        ((Button) form.findViewById(R.id.place_of_birth)).setText("");
        if (!place.isEmpty()) {
            // Clearing the zone first means the wait below ends only when this place's look-up
            // writes a zone, not on a value left by an earlier pick.
            AppSettings.timeZone = "";
            pick(form, place);
            SCMainActivityTest.waitFor(() -> !AppSettings.timeZone.isEmpty());
        }
        return form;
    }

    /** Picks the place on the picker screen the place button opens; its time zone is then looked up. */
    private static void pick(FreeHoroscopeActivity form, String place) {
        // The place button starts the picker; its intent is kept so it can both build the picker
        // and carry the picker's result back to the form as RESULT_OK.
        form.findViewById(R.id.place_of_birth).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        PlaceAutocompleteActivity picker = Robolectric.buildActivity(PlaceAutocompleteActivity.class, pick).setup().get();
        // In the picker's root layout, child 0 is the query field and child 1 the suggestion list;
        // clicking item 0 picks the first suggestion.
        ViewGroup layout = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText(place);
        ((ListView) layout.getChildAt(1)).performItemClick(null, 0, 0);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** Submits the form and opens the report screen it starts once the server has answered. */
    private static HoroscopeView submit(FreeHoroscopeActivity form) {
        form.findViewById(R.id.btn_submit).performClick();
        // The report screen is started only after the server answers on another thread, so the
        // test polls instead of reading at once.
        SCMainActivityTest.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent started = shadowOf(form).getNextStartedActivity();
        // The started screen is checked to be HoroscopeView before it is built, so a wrong target
        // fails here with a clear message.
        assertEquals(HoroscopeView.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(HoroscopeView.class, started).setup().get();
    }

    private static String latestAlert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Types an email into the purchase dialog the report screen shows and taps the report's buy button. */
    private static void buy(Activity report) {
        ShadowLooper.idleMainLooper();
        // The latest dialog is expected to be the purchase dialog and is cast to PriceTable; any
        // other dialog fails the cast.
        PriceTable prices = (PriceTable) ShadowDialog.getLatestDialog();
        prices.emailInput.setText("asha@example.com");
        prices.buyButton.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aCompleteFormGetsAReportNamingTheBirthsMoonSign() {
        HoroscopeView report = submit(fromGrid(0, "New Delhi"));
        String text = ((TextView) report.findViewById(R.id.report_text)).getText().toString();
        // at noon on 1 May 1990, a week after the new moon, the sidereal Moon stood near 10 degrees Cancer
        assertTrue(text, text.startsWith("Horoscope of Asha, born at New Delhi\nMoon sign: Cancer,"));
        // The report reached from grid position 0 hides the buy-full button.
        assertEquals(View.GONE, report.findViewById(R.id.btn_buy_full).getVisibility());
    }

    @Test
    public void anEmptyPlaceIsRefused() {
        FreeHoroscopeActivity form = fromGrid(0, "");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please provide the place of birth", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aPlaceWhoseTimeZoneCannotBeFetchedIsRefused() {
        FreeHoroscopeActivity form = fromGrid(0, "New Delhi");
        // With the server stopped, the time-zone look-up for the second place fails, and the wait
        // below needs both zone and latitude cleared.
        server.stop();
        pick(form, "Mumbai");
        // the failed look-up keeps none of New Delhi's zone and coordinates for Mumbai
        SCMainActivityTest.waitFor(() -> AppSettings.timeZone.isEmpty() && AppSettings.latitude.isEmpty());
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please provide the place of birth", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void theFullReportStaysLockedUntilItsPurchaseIsPaid() {
        HoroscopeView report = submit(fromGrid(22, "New Delhi"));
        buy(report);
        // With nothing marked paid, the store step fails; payHistory must stay an empty list, and
        // the "[]" default also passes when nothing was ever written.
        assertTrue(latestAlert().startsWith("Error purchasing"));
        assertEquals("[]", report.getSharedPreferences("AppSettings", 0).getString("payHistory", "[]"));

        // Marking the item paid in the billing helper lets the second attempt get past the store
        // step to the server.
        IabHelper.markPaidForTest("scmelite.item.fh");
        report.findViewById(R.id.btn_buy_full).performClick();
        buy(report);
        // processPurchase asks the server, which has no record of a payment and refuses it
        assertTrue(latestAlert().startsWith("Unable to process the full report now."));
        // The payment is recorded in payHistory even though the server refused to process it.
        assertTrue(report.getSharedPreferences("AppSettings", 0).getString("payHistory", "").contains("scmelite.item.fh"));
    }
}
