package com.galnoto.astrologytools.clickastro;

import static com.galnoto.astrologytools.clickastro.ChartHelper.*;

import av.common.text.Localizer;

import com.clickastro.tamil.astrology.R;

/**
 * "AshtaVarga": the benefic points (bindus) of each planet in each sign of the current horoscope
 * (bhinnashtakavarga) and their sum per sign (sarvashtakavarga).
 */
public class AshtaVargaActivity extends ChartScreenActivity {

    // Sun, Moon, Mars, Mercury, Jupiter, Venus, Saturn, Lagna: the eight givers of points
    static final int[] GIVERS = {2, 1, 5, 3, 6, 4, 7, 10};
    // For each planet of PLANETS, the houses counted from each giver in which the giver puts a
    // point (digits in base 13: A, B, C are the 10th, 11th, 12th)
    static final String[][] HOUSES = {
        {"124789AB", "36AB", "124789AB", "3569ABC", "569B", "67C", "124789AB", "346ABC"},
        {"3678AB", "1367AB", "23569AB", "134578AB", "1478ABC", "34579AB", "356B", "36AB"},
        {"356AB", "36B", "12478AB", "356B", "6ABC", "68BC", "14789AB", "136AB"},
        {"569BC", "2468AB", "124789AB", "13569ABC", "68BC", "1234589B", "124789AB", "12468AB"},
        {"1234789AB", "2579B", "12478AB", "124569AB", "123478AB", "2569AB", "356C", "1245679AB"},
        {"8BC", "1234589BC", "3569BC", "3569B", "589AB", "1234589AB", "34589AB", "1234589B"},
        {"12478AB", "36B", "356ABC", "689ABC", "56BC", "6BC", "356B", "1346AB"}};

    /** Points of planet PLANETS[i] in sign s at [i][s - 1]; the sarvashtakavarga at [7][s - 1]. */
    static int[][] bindus(double[] longitudes) {
        int[][] points = new int[8][12];
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < GIVERS.length; j++) {
                // Each giver puts a point in the signs that stand in its listed houses counted
                // from the giver's own sign; a planet's points summed over the planets per sign
                // make the sarvashtakavarga
                int giverSign = (int) (longitudes[GIVERS[j]] / 30);
                for (char house : HOUSES[i][j].toCharArray()) {
                    int sign = (giverSign + Character.digit(house, 13) - 1) % 12;
                    points[i][sign]++;
                    points[7][sign]++;
                }
            }
        }
        return points;
    }

    @Override
    protected String title() {
        return "AshtaVarga";
    }

    @Override
    protected void show() {
        int[][] points = bindus(AppUtils.planetLongitudes);
        String[] labels = new String[9];
        String[][] rows = new String[13][9];
        labels[0] = Localizer.getString(AppUtils.language, "rRasi");
        labels[8] = rows[12][0] = getString(R.string.total_label);
        for (int i = 0; i < 8; i++) {
            if (i < 7) {
                labels[i + 1] = Localizer.getString(AppUtils.language, "SPlan[" + PLANETS[i] + "]");
            }
            int total = 0;
            for (int sign = 0; sign < 12; sign++) {
                rows[sign][0] = signName(sign + 1);
                rows[sign][i + 1] = String.valueOf(points[i][sign]);
                total += points[i][sign];
            }
            rows[12][i + 1] = String.valueOf(total);
        }
        showTable(null, labels, rows, null);
    }
}
