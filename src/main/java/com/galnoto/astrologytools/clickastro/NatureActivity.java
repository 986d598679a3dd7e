package com.galnoto.astrologytools.clickastro;

import static com.galnoto.astrologytools.clickastro.ChartHelper.*;

import av.JMSClock.AstroMath;

import com.clickastro.tamil.astrology.R;

/**
 * "Strength": the dignity of each planet of the current horoscope in the sign it occupies.
 */
public class NatureActivity extends ChartScreenActivity {

    // Sign of exaltation of planets 1..7; the seventh sign from it is the sign of debilitation
    static final int[] EXALTATION = {0, 2, 1, 6, 12, 10, 4, 7};
    // Natural relation of planet p to planet q (character q - 1 of row p), planets 1..7 as numbered
    // in the chart: '+' friend, '0' neutral, '-' enemy
    static final String[] RELATION = {"", " ++0000", "+ 0-++-", "-+ +000", "--+ 00+", "++-0 +0", "++--+ 0", "--++-0 "};

    @Override
    protected String title() {
        return "Strength";
    }

    @Override
    protected void show() {
        String[] natures = getResources().getStringArray(R.array.nature_names);
        String[][] rows = new String[PLANETS.length][];
        for (int i = 0; i < PLANETS.length; i++) {
            int planet = PLANETS[i];
            int sign = AstroMath.getSign(AppUtils.planetLongitudes[planet]);
            int lord = SIGN_LORD[sign];
            // Exalted or debilitated in the exaltation sign or the seventh from it, else own in a
            // sign it lords, else friendly, neutral or enemy by its natural relation to the lord
            int nature;
            if (sign == EXALTATION[planet]) {
                nature = 0;
            } else if (house(sign, EXALTATION[planet]) == 7) {
                nature = 5;
            } else if (lord == planet) {
                nature = 1;
            } else {
                nature = 2 + "+0-".indexOf(RELATION[planet].charAt(lord - 1));
            }
            rows[i] = new String[] {planetName(planet), signName(sign), planetName(lord), natures[nature]};
        }
        showTable(null, getResources().getStringArray(R.array.nature_labels), rows, null);
    }
}
