/*
 * Robolectric tests for screens opened from the home grid: a chart title's layout, the settings
 * that set chart style and ayanamsa, language choice, and the support form. setUp seeds a
 * returning user in the trial, launches SCMainActivity, waits for dataLoaded and drains the
 * intents that startup queued. That draining lets open() treat the next started intent as the one
 * its own tap produced. open() then builds the target screen from that intent, and gridLabel()
 * reads home's grid after a pause and resume. Polling uses SCMainActivityTest.waitFor.
 */
package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.clickastro.tamil.astrology.R;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private LocalServer server;
    private Application app;
    /**
     * The controller is kept, unlike in SCMainActivityTest.launch, so that gridLabel can pause and
     * resume the activity.
     */
    private ActivityController<SCMainActivity> home;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
        app = RuntimeEnvironment.getApplication();
        // a returning user in the trial, with a default place
        app.getSharedPreferences("AppSettings", 0).edit().putString("allowSendData", "1").putBoolean("defaultPlaceSet", true).commit();
        app.getSharedPreferences("ONLINEPROT", 0).edit().putInt("app_execution_count", 7).commit();
        home = Robolectric.buildActivity(SCMainActivity.class).setup();
        SCMainActivityTest.waitFor(() -> home.get().dataLoaded);
        // Empties the started-activity queue; open() depends on this.
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
            // startup opened the birth-data screen
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the grid cell and builds the screen it opens. */
    private <T extends Activity> T open(int position, Class<T> screen) {
        ((GridView) home.get().findViewById(R.id.gridview)).performItemClick(null, position, position);
        // A one-element array, because the lambda may only capture effectively final locals; the
        // lambda stores the intent in it and tests it at once.
        Intent[] started = new Intent[1];
        SCMainActivityTest.waitFor(() -> (started[0] = shadowOf(home.get()).getNextStartedActivity()) != null);
        // Checks that the tap opened the expected class before building it.
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        // Building the screen from the started intent passes along any extras the grid put on it.
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    private String gridLabel(int position) {
        // A pause and resume cycle runs home's resume handling before the label is read, so a
        // language chosen elsewhere can show.
        home.pause().resume();
        return ((GridView) home.get().findViewById(R.id.gridview)).getAdapter().getItem(position).toString();
    }

    @Test
    public void aChartScreenFromTheGridLaysOutItsTitle() {
        // Grid position 1 opens RasiActivity.
        RasiActivity rasi = open(1, RasiActivity.class);
        ShadowLooper.idleMainLooper();
        TextView title = (TextView) rasi.findViewById(R.id.title_text);
        // After the main looper idles, the title has been laid out with a non-zero width and
        // height.
        assertTrue(title.getWidth() > 0 && title.getHeight() > 0);
        assertTrue(title.getText().toString().startsWith("Rasi at "));
        // a later measure pass reuses the bar's children
        TitleBar bar = (TitleBar) title.getParent();
        int children = bar.getChildCount();
        // A measure spec of 0 is UNSPECIFIED with size 0; measuring again must leave the child
        // count unchanged.
        bar.measure(0, 0);
        assertEquals(children, bar.getChildCount());
    }

    @Test
    public void settingsStoreTheChartStyleTheChartScreensRead() {
        // Position 19 opens SettingsActivity; chart style 2 and ayanamsa 1 are then chosen.
        SettingsActivity settings = open(19, SettingsActivity.class);
        ((Spinner) settings.findViewById(R.id.spnChart)).setSelection(2);
        ((Spinner) settings.findViewById(R.id.spnAyanamsa)).setSelection(1);
        // Body 1's longitude is taken before saving, so the change the new ayanamsa causes can be
        // seen.
        double before = AppUtils.planetLongitudes[1];
        settings.findViewById(R.id.btnSaveSettings).performClick();

        assertTrue(settings.isFinishing());
        assertEquals("2", app.getSharedPreferences("AppSettings", 0).getString("Chart", ""));
        // The saved value is mirrored in AppUtils.chart as well as in the preferences.
        assertEquals("2", AppUtils.chart);
        // the charts use the saved ayanamsa at once
        assertNotEquals(before, AppUtils.planetLongitudes[1], 0.01);
        // the settings screen shows the stored value when it opens again
        assertEquals(2, ((Spinner) open(19, SettingsActivity.class).findViewById(R.id.spnChart)).getSelectedItemPosition());
    }

    @Test
    public void aPickedLanguageRelabelsTheGrid() {
        // Before any choice, label 17 is the app's string resource.
        assertEquals(app.getString(R.string.TAM_CP_Star_Match), gridLabel(17));
        LanguageActivity language = open(23, LanguageActivity.class);
        ListView list = (ListView) language.findViewById(R.id.lstLanguage);
        // Row 0 stores "ENG" and finishes the language screen; the grid label then reads
        // "Matching".
        list.performItemClick(list.getChildAt(0), 0, 0);

        assertTrue(language.isFinishing());
        assertEquals("ENG", app.getSharedPreferences("AppSettings", 0).getString("Language", ""));
        assertEquals("Matching", gridLabel(17));

        list = (ListView) open(23, LanguageActivity.class).findViewById(R.id.lstLanguage);
        // Row 1 switches to another language; label 17 changes to match it.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("गुण मिलान", gridLabel(17));
    }

    @Test
    public void theSupportFormRefusesABadEmailAndSendsAGoodEnquiry() {
        // Starts GetSupportActivity, which is built below from the intent home queued.
        home.get().openRatingEnquiry();
        GetSupportActivity form = Robolectric.buildActivity(GetSupportActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.name)).setText("Asha");
        ((EditText) form.findViewById(R.id.email)).setText("asha@example");
        ((EditText) form.findViewById(R.id.query)).setText("My Dasa screen is empty");
        // An email with no dot in its domain gets an error on the field, and nothing reaches the
        // server.
        form.findViewById(R.id.btn_submit).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.email)).getError());
        assertTrue(server.enquiries.isEmpty());

        ((EditText) form.findViewById(R.id.email)).setText("asha@example.com");
        form.findViewById(R.id.btn_submit).performClick();
        // The form finishes once the enquiry is sent; the server then holds exactly one enquiry,
        // carrying the query text.
        SCMainActivityTest.waitFor(form::isFinishing);
        assertEquals(1, server.enquiries.size());
        assertEquals("My Dasa screen is empty", server.enquiries.get(0).optString("query"));
    }
}
