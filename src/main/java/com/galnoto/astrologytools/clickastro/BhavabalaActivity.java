package com.galnoto.astrologytools.clickastro;

import static com.galnoto.astrologytools.clickastro.ChartHelper.*;

import av.JMSClock.AstroMath;

import av.common.text.NumberFormatter;

import com.clickastro.tamil.astrology.R;

/**
 * "Bhavabala": a strength per house of the current horoscope, from the Shadbala of its lord and
 * of the planets in it.
 */
public class BhavabalaActivity extends ChartScreenActivity {

    @Override
    protected String title() {
        return "Bhavabala";
    }

    @Override
    protected void show() {
        ShadbalaTable shadbala = new ShadbalaTable();
        double[] rupas = new double[8];
        for (int i = 0; i < 7; i++) {
            rupas[i + 1] = Double.parseDouble(shadbala.table[i][2]);
        }
        int lagnaSign = AstroMath.getSign(AppUtils.planetLongitudes[10]);
        String[][] rows = new String[12][];
        for (int house = 1; house <= 12; house++) {
            int sign = (lagnaSign + house - 2) % 12 + 1;
            // Houses are whole signs from the Lagna's; a house's strength is the Shadbala in rupas
            // of its lord plus that of each of the seven planets that occupy it
            double strength = rupas[SIGN_LORD[sign]];
            for (int planet = 1; planet <= 7; planet++) {
                if (AstroMath.getSign(AppUtils.planetLongitudes[planet]) == sign) {
                    strength += rupas[planet];
                }
            }
            rows[house - 1] = new String[] {String.valueOf(house), signName(sign), planetName(SIGN_LORD[sign]),
                    String.valueOf(NumberFormatter.round(strength, 2))};
        }
        showTable(null, getResources().getStringArray(R.array.bhavabala_labels), rows, getString(R.string.bhavabala_rule));
    }
}
