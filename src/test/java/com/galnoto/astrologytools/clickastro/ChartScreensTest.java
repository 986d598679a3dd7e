/*
 * Robolectric tests that make a birth record current, build one chart screen, and read its table
 * rows back as text to check what the screen shows. Each test goes through rows(), which stores
 * the birth, refreshes SCMainActivity.appHelper, builds the activity and walks its views with
 * collect(). Before each test, setUp puts the default place into the AppUtils static fields. When
 * the birth is null, the refresh is skipped, so screens cast for the present depend only on those
 * place fields.
 */
package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartScreensTest {
    /**
     * Both births share place, zone and coordinates and differ only in date and hour, so any row
     * that changes between them changes because of the date and time.
     */
    private static final String MAY = "DOB=01/05/1990|TOB=12:00|Place=Delhi|TZone=05:30:E|TCorr=0|Long=077:13:E|Lat=28:40:N|Name=A|Gender=M";
    private static final String NOVEMBER = "DOB=01/11/1990|TOB=03:00|Place=Delhi|TZone=05:30:E|TCorr=0|Long=077:13:E|Lat=28:40:N|Name=B|Gender=F";

    @Before
    public void setUp() {
        // The place lives in AppUtils statics, which survive from one test to the next, so
        // resetting it here keeps the place moved by the Prashna test from reaching later tests.
        place("28.40N", "077.13E", "05.30E");
    }

    private static void place(String latitude, String longitude, String timeZone) {
        AppUtils.latitude = latitude;
        AppUtils.longitude = longitude;
        AppUtils.timeZone = timeZone;
    }

    /** The rows the screen shows once the birth is the current one, cells joined by "|". */
    private static List<String> rows(Class<? extends Activity> screen, String birth) {
        // A null birth leaves the current data untouched and skips the refresh, which is how the
        // present-time screens are read.
        if (birth != null) {
            AppUtils.setCurrentData(birth);
            // The refresh follows the store so the screen built next sees whatever the helper
            // derives from the new birth.
            SCMainActivity.appHelper.refresh();
        }
        List<String> rows = new ArrayList<>();
        // setup() takes the activity through create, start and resume, so its tables exist before
        // the content view is walked.
        collect(Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content), rows);
        return rows;
    }

    /**
     * Depth-first, in child order, so list indexes follow screen order; cells Sun, Aries, Mars and
     * Exalted give the row "Sun|Aries|Mars|Exalted". A TableRow's children are not searched
     * further, every cell is cast to TextView, and views that are neither rows nor groups add
     * nothing.
     */
    static void collect(View view, List<String> rows) {
        if (view instanceof TableRow) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < ((TableRow) view).getChildCount(); i++) {
                row.append(i > 0 ? "|" : "").append(((TextView) ((TableRow) view).getChildAt(i)).getText());
            }
            rows.add(row.toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    @Test
    public void strengthNamesTheDignityOfEachPlanetInItsSign() {
        // Row 1 is the Sun's row; row 0 is passed over.
        assertEquals("Sun|Aries|Mars|Exalted", rows(NatureActivity.class, MAY).get(1));
        assertEquals("Sun|Libra|Venus|Debilitated", rows(NatureActivity.class, NOVEMBER).get(1));
    }

    @Test
    public void ashtaVargaPointsOfAnyBirthSumTo337() {
        List<String> may = rows(AshtaVargaActivity.class, MAY), november = rows(AshtaVargaActivity.class, NOVEMBER);
        assertNotEquals(may, november);
        for (List<String> rows : List.of(may, november)) {
            // Row 13 holds the totals, and its last cell is the sum of the seven:
            // 48+49+39+54+56+52+39 = 337, the same for both births even though their other rows
            // differ.
            assertEquals("Total|48|49|39|54|56|52|39|337", rows.get(13));
        }
    }

    @Test
    public void papaPointsAndBhavabalaFollowTheBirth() {
        assertNotEquals(rows(PapaPointsActivity.class, MAY), rows(PapaPointsActivity.class, NOVEMBER));
        List<String> bhavabala = rows(BhavabalaActivity.class, MAY);
        assertEquals(13, bhavabala.size());
        assertNotEquals(bhavabala, rows(BhavabalaActivity.class, NOVEMBER));
    }

    @Test
    public void astroTimeShowsTheNatalPositionsBesideTheTransits() {
        String may = rows(AstroTimeActivity.class, MAY).get(2), november = rows(AstroTimeActivity.class, NOVEMBER).get(2);
        assertTrue(may, may.startsWith("Sun|Aries 16:"));
        assertTrue(november, november.startsWith("Sun|Libra 14:"));
        // The third cell must match across the two births, so that column depends on the present
        // and not on the birth.
        assertEquals(may.split("\\|")[2], november.split("\\|")[2]);
    }

    @Test
    public void prashnaAndAstroDayAreCastForThePresentAtTheDefaultPlace() {
        List<String> prashna = rows(PrashnaActivity.class, null), astroDay = rows(AstroDayActivity.class, null);
        // The place moves only after the first reads, so both screens must change their rows when
        // the place changes.
        place("40.43N", "074.00W", "05.00W");
        assertNotEquals(prashna.get(1), rows(PrashnaActivity.class, null).get(1));
        assertNotEquals(astroDay.get(5), rows(AstroDayActivity.class, null).get(5));
    }

    @Test
    public void muhurthamListsOnlyDaysOfAuspiciousTithiAndNakshatra() {
        List<String> days = rows(MuhurthamActivity.class, null);
        // Row 0 is not a day, so this allows between 1 and 30 listed days.
        assertTrue(days.size() > 1 && days.size() <= 31);
        for (String day : days.subList(1, days.size())) {
            String[] cells = day.split("\\|");
            // The leading ".*" lets a prefix stand before the tithi name, while the star cell must
            // not equal any excluded name or start with "Purva ".
            assertTrue(day, cells[2].matches(".*(Dwitiya|Tritiya|Panchami|Saptami|Dashami|Ekadashi|Trayodashi)"));
            assertFalse(day, cells[3].matches("Bharani|Krittika|Ardra|Ashlesha|Magha|Purva .*|Vishakha|Jyeshtha|Mula"));
        }
    }
}
