package com.galnoto.astrologytools.clickastro;

import av.JMSClock.AstroMath;

/**
 * The rasi chart: the ascendant and the planets in their signs.
 */
public class RasiActivity extends ChartScreenActivity {
    ChartView chart;

    @Override
    protected String title() {
        return "Rasi";
    }

    /** The sign 1..12 of body p, for p = 1..11. */
    protected int sign(int p) {
        return AstroMath.getSign(AppUtils.planetLongitudes[p]);
    }

    @Override
    protected void show() {
        int[] signs = new int[12];
        for (int p = 1; p <= 11; p++) {
            signs[p] = sign(p);
        }
        chart = new ChartView(this);
        chart.setChart(signs, AppUtils.chart);
        content.addView(chart);
    }
}
