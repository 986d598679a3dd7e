/*
 * Robolectric tests for the marriage-matching screen and for the sample-report buttons, run
 * against one LocalServer shared by the whole class. form() fills both births and the region, and
 * pickPlace() answers each place picker directly. continueToResult() taps Continue and polls for
 * the result screen, and shown() reads its porutham rows and total as text. The tests check the
 * points for equal and different births, the refusal of a missing date, an unpaid purchase, and
 * the sample viewers' addresses.
 */
package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.avision.components.DPButton;
import com.clickastro.tamil.astrology.R;

import localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatchingTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server starts once per class because no test here stops it, and stopServer ends it
        // after the last test.
        server = LocalServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The matching screen as the grid opens it, North Indian kootas, both births in Chennai at 10:30 (month 0 leaves the girl's date out). */
    private static TabviewActivity form(int girlYear, int girlMonth, int girlDay) {
        TabviewActivity activity = Robolectric.buildActivity(TabviewActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.boy_name)).setText("Ravi");
        ((DPButton) activity.findViewById(R.id.boy_dob)).setDate(1990, 4, 12);
        ((DPButton) activity.findViewById(R.id.boy_time)).setTime(10, 30);
        // Both place buttons are answered with the same place, so the two births differ only in
        // date when the girl's date differs.
        pickPlace(activity, R.id.boy_place);
        ((EditText) activity.findViewById(R.id.girl_name)).setText("Lakshmi");
        // Months arrive 1-based and setDate takes them 0-based, so form(1990, 5, 12) sets 12 May
        // 1990, the same date as the boy's.
        if (girlMonth > 0) {
            ((DPButton) activity.findViewById(R.id.girl_dob)).setDate(girlYear, girlMonth - 1, girlDay);
        }
        ((DPButton) activity.findViewById(R.id.girl_time)).setTime(10, 30);
        pickPlace(activity, R.id.girl_place);
        ((Spinner) activity.findViewById(R.id.spnRegion)).setSelection(2);
        return activity;
    }

    /** Taps the place button and answers the picker with the place list's first place. */
    private static void pickPlace(Activity activity, int button) {
        activity.findViewById(button).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The picker is never built; its result is faked with place_id "0", and idling the looper
        // runs the look-up that result posts.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("place_id", "0"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks that the form's tap opened the viewer, and gives the address the viewer loads. */
    private static String viewerUrl(Activity form, Class<? extends Activity> viewer) {
        // Reading the next started activity consumes it, so each tap's intent is checked once.
        Intent opened = shadowOf(form).getNextStartedActivity();
        assertEquals(viewer.getName(), opened.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(viewer, opened).setup().get();
        // The viewer's web view reports the last address it loaded, which the test compares by its
        // ending.
        return shadowOf((WebView) shown.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void theSampleReportButtonsOpenTheViewersInTheFormsLanguageAndRegion() {
        FreeHoroscopeActivity horoscope = Robolectric.buildActivity(FreeHoroscopeActivity.class).setup().get();
        horoscope.findViewById(R.id.btn_sample).performClick();
        assertTrue(viewerUrl(horoscope, WebViewSamplereport.class).endsWith("get-sample-pdf.php?l=tam"));

        TabviewActivity matching = Robolectric.buildActivity(TabviewActivity.class).setup().get();
        ((Spinner) matching.findViewById(R.id.spnRegion)).setSelection(2);
        matching.findViewById(R.id.btnSample).performClick();
        // The matching viewer's address ends in a percent-encoded query, where %3F is "?", %3D is
        // "=" and %26 is "&".
        assertTrue(viewerUrl(matching, WebViewMrgSample.class).endsWith("get-sample-pdf.php%3Ft%3Dpor%26l%3Dtam-3"));
    }

    /** Taps Continue and opens the screen it starts once the server has answered. */
    private static TabviewCompatibilityResult continueToResult(Activity form) throws InterruptedException {
        form.findViewById(R.id.btnContinue).performClick();
        Intent next = null;
        // Up to 250 passes of 20 ms wait for about five seconds in all for the server's answer to
        // start the next screen.
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            // Idling each pass runs callbacks that the background request posted, one of which
            // starts the result activity.
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(form).getNextStartedActivity();
        }
        return Robolectric.buildActivity(TabviewCompatibilityResult.class, next).setup().get();
    }

    private static String shown(Activity result) {
        StringBuilder text = new StringBuilder();
        // Each child of porutham_list is read as a TextView, one line per koota, and the total
        // line is appended last.
        ViewGroup rows = (ViewGroup) result.findViewById(R.id.porutham_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            text.append(((TextView) rows.getChildAt(i)).getText()).append('\n');
        }
        return text.append(((TextView) result.findViewById(R.id.match_total)).getText()).toString();
    }

    @Test
    public void twoBirthsGetTheirPoruthamPoints() throws Exception {
        // The same birth twice: one nakshatra, so the same nadi (0 of 8) and the same gana (6 of 6)
        String same = shown(continueToResult(form(1990, 5, 12)));
        assertTrue(same, same.contains("Gana: 6 / 6") && same.contains("Nadi: 0 / 8"));
        String other = shown(continueToResult(form(1993, 1, 20)));
        // Comparing from "Total" onward means a different girl's date must change the total.
        assertNotEquals(same.substring(same.indexOf("Total")), other.substring(other.indexOf("Total")));
    }

    @Test
    public void aMissingDateIsRefused() {
        TabviewActivity activity = form(0, 0, 0);
        activity.findViewById(R.id.btnContinue).performClick();
        assertEquals("Please enter the girl's date of birth", ShadowToast.getTextOfLatestToast());
        // The refusal shows a toast and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theFullReportPurchaseEndsUnpaid() throws Exception {
        TabviewCompatibilityResult result = continueToResult(form(1990, 5, 12));
        // The buy handler is called directly with a null view.
        result.BuyFullReport(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Runs the work posted while the dialog opens, before its fields are used.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.txt_email_id)).setText("lakshmi@example.com");
        dialog.findViewById(R.id.btn_buy_credit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Error purchasing"));
        // The failed purchase closes the dialog and leaves reportPurchased false.
        assertFalse(dialog.isShowing());
        assertFalse(result.reportPurchased);
    }
}
