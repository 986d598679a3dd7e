package com.galnoto.astrologytools.clickastro;

import static com.galnoto.astrologytools.clickastro.ChartHelper.*;

import com.clickastro.tamil.astrology.R;

import java.util.Calendar;

/**
 * "Astro Time": where the planets stand now (transit) beside their places in the current horoscope.
 */
public class AstroTimeActivity extends MomentScreenActivity {

    @Override
    protected String title() {
        return "Astro Time";
    }

    @Override
    protected void show(Calendar moment) {
        // Transit positions are those of the present moment at the default place, each shown
        // beside the natal position of the same planet
        double[] transit = chartAt(moment).primary;
        String[][] rows = new String[POINTS.length][];
        for (int i = 0; i < POINTS.length; i++) {
            int point = POINTS[i];
            rows[i] = new String[] {planetName(point), position(AppUtils.planetLongitudes[point]), position(transit[point])};
        }
        showTable(null, getResources().getStringArray(R.array.astrotime_labels), rows, null);
    }
}
