/*
 * Opens chart screens under Robolectric for two fixed births and checks their content against each
 * other and against the shared planet longitudes. The Rasi chart is checked against the Spudam
 * table. Sub-lord and varga tables must change with the birth. Dasas must begin from the Moon's
 * star lord, and a tap must open that dasa's bhuktis. A yoga the chart holds must open with its
 * rules. open() loads a birth into AppUtils and refreshes the app helper before building, so each
 * screen reflects that birth.
 */
package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import av.JMSClock.AstroMath;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartContentTest {
    /**
     * Birth records use key=value pairs split by '|', with the date as day/month/year; both are
     * the same Delhi place and zone as in BirthDataTest.
     */
    private static final String MAY = "DOB=01/05/1990|TOB=12:00|Place=Delhi|TZone=05:30:E|TCorr=0|Long=077:13:E|Lat=28:40:N|Name=A|Gender=M";
    private static final String NOVEMBER = "DOB=01/11/1990|TOB=03:00|Place=Delhi|TZone=05:30:E|TCorr=0|Long=077:13:E|Lat=28:40:N|Name=B|Gender=F";

    private static <T extends ChartScreenActivity> T open(Class<T> screen, String birth, Intent intent) {
        // The birth is set and the helper refreshed before building, so the screen is not built
        // from an earlier test's chart.
        AppUtils.setCurrentData(birth);
        SCMainActivity.appHelper.refresh();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String start(String row) {
        // Takes the ten characters before the first " - " in a row, which are compared as the
        // period's start.
        return row.substring(row.indexOf(" - ") - 10, row.indexOf(" - "));
    }

    private static List<String> rows(Class<? extends ChartScreenActivity> screen, String birth) {
        List<String> rows = new ArrayList<String>();
        // collect fills rows from the texts under the screen's content view.
        ChartScreensTest.collect(open(screen, birth, null).content, rows);
        return rows;
    }

    @Test
    public void rasiPutsTheSunInTheSignOfItsSpudamRow() {
        List<String> spudam = rows(SpudamActivity.class, MAY);
        // Row index 2 is expected to be the Sun's, with cells split by '|'.
        assertTrue(spudam.toString(), spudam.get(2).startsWith("Su|Aries|"));
        RasiActivity rasi = open(RasiActivity.class, MAY, null);
        // cells[1] is the chart cell for the Sun's sign, Aries, found in the Spudam row.
        assertTrue(rasi.chart.cells[1].contains("Su"));
        assertEquals("Navamsa", open(AmsakaActivity.class, MAY, null).titleBar.getTag());
    }

    @Test
    public void subLordsAndVargasFollowTheBirth() {
        assertNotEquals(rows(SubLordActivity.class, MAY), rows(SubLordActivity.class, NOVEMBER));
        assertNotEquals(rows(ShodasaVargaActivity.class, MAY), rows(ShodasaVargaActivity.class, NOVEMBER));
    }

    @Test
    public void dasasStartFromTheMoonsStarLordAndATapListsTheBhuktis() {
        DasaActivity dasa = open(DasaActivity.class, MAY, null);
        // The Moon's longitude gives its nakshatra, whose lord's English name must begin the first
        // dasa row.
        int lord = AstroMath.getStarLord(AstroMath.getNakshatra(AppUtils.planetLongitudes[1]));
        String name = av.common.text.Localizer.getString("ENG", "Planet[" + lord + "]");
        // The dasa list is the first child of the content view, and row 0 is the first dasa.
        ListView list = (ListView) dasa.content.getChildAt(0);
        assertTrue(list.getAdapter().getItem(0).toString().startsWith(name));
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(dasa).getNextStartedActivity();
        // Replays the intent the tap started, opening the same screen class in its bhukti mode.
        DasaActivity bhukti = open(DasaActivity.class, MAY, next);
        assertEquals("Dasa Bhukti", bhukti.titleBar.getTag());
        String first = ((ListView) bhukti.content.getChildAt(0)).getAdapter().getItem(0).toString();
        assertTrue(first.startsWith(name));
        // the first bhukti starts when its dasa starts
        assertEquals(start(list.getAdapter().getItem(0).toString()), start(first));
    }

    @Test
    public void aYogaTheChartHoldsIsListedWithItsRules() {
        AppUtils.setCurrentData(MAY);
        SCMainActivity.appHelper.refresh();
        YogasActivity yogas = Robolectric.buildActivity(YogasActivity.class).setup().get();
        ListView list = (ListView) yogas.findViewById(com.clickastro.tamil.astrology.R.id.lvYogas);
        int row = -1;
        for (int i = 0; i < list.getCount(); i++) {
            // Scans all rows and keeps the last index that carries the name.
            if (list.getAdapter().getItem(i).equals("Budha Aditya Yoga")) row = i;
        }
        assertTrue(row >= 0);
        // The May 1990 chart holds this yoga, and tapping its row starts the description screen.
        list.performItemClick(null, row, 0);
        YogasDescActivity desc = Robolectric.buildActivity(YogasDescActivity.class,
                shadowOf(yogas).getNextStartedActivity()).setup().get();
        assertEquals("Budha Aditya Yoga", desc.yogaInfo.name);
        // The rules array is 1-based, so index 1 is the first rule, as Yogas.getInfo fills it.
        assertEquals("The Sun and Mercury in the same sign", desc.yogaInfo.rules[1]);
    }
}
