package com.galnoto.astrologytools.clickastro;

import static com.galnoto.astrologytools.clickastro.ChartHelper.*;

import av.JMSClock.AstroMath;

import com.clickastro.tamil.astrology.R;

/**
 * "Papa Points": the malefic points of the current horoscope counted from the ascendant, the Moon
 * and Venus.
 */
public class PapaPointsActivity extends ChartScreenActivity {

    // Sun, Mars, Saturn, Rahu, Ketu
    static final int[] MALEFICS = {2, 5, 7, 8, 9};
    // Lagna, Moon, Venus
    static final int[] FROM = {10, 1, 4};
    static final String PAPA_HOUSES = ",1,2,4,7,8,12,";

    @Override
    protected String title() {
        return "Papa Points";
    }

    @Override
    protected void show() {
        double[] longitudes = AppUtils.planetLongitudes;
        String[][] rows = new String[MALEFICS.length + 1][FROM.length + 2];
        int[] totals = new int[FROM.length + 1];
        rows[MALEFICS.length][0] = getString(R.string.total_label);
        for (int i = 0; i < MALEFICS.length; i++) {
            rows[i][0] = planetName(MALEFICS[i]);
            int points = 0;
            for (int j = 0; j < FROM.length; j++) {
                // A malefic in the 1st, 2nd, 4th, 7th, 8th or 12th sign counted from the Lagna, the
                // Moon or Venus gives one papa point from that reference
                int house = house(AstroMath.getSign(longitudes[MALEFICS[i]]), AstroMath.getSign(longitudes[FROM[j]]));
                int point = PAPA_HOUSES.contains("," + house + ",") ? 1 : 0;
                rows[i][j + 1] = String.valueOf(point);
                points += point;
                totals[j] += point;
            }
            rows[i][FROM.length + 1] = String.valueOf(points);
            totals[FROM.length] += points;
        }
        for (int j = 0; j <= FROM.length; j++) {
            rows[MALEFICS.length][j + 1] = String.valueOf(totals[j]);
        }
        showTable(null, getResources().getStringArray(R.array.papa_labels), rows, null);
    }
}
