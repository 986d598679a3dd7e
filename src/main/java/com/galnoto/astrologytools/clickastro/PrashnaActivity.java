package com.galnoto.astrologytools.clickastro;

import static com.galnoto.astrologytools.clickastro.ChartHelper.*;

import av.JMSClock.AstroMath;

import com.clickastro.tamil.astrology.R;

import java.util.Calendar;

/**
 * "Prashna": the horary chart, cast for the moment the screen opens at the default place.
 */
public class PrashnaActivity extends MomentScreenActivity {

    @Override
    protected String title() {
        return "Prashna";
    }

    @Override
    protected void show(Calendar moment) {
        // The question's chart is the chart of the present moment at the default place
        double[] longitudes = chartAt(moment).primary;
        String[][] rows = new String[POINTS.length][];
        for (int i = 0; i < POINTS.length; i++) {
            double longitude = longitudes[POINTS[i]];
            rows[i] = new String[] {planetName(POINTS[i]), position(longitude),
                    starName(AstroMath.getNakshatra(longitude)) + "/" + AstroMath.getPada(longitude)};
        }
        showTable(null, getResources().getStringArray(R.array.prashna_labels), rows, null);
    }
}
