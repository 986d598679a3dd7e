package com.galnoto.astrologytools.clickastro;

/**
 * Star, star lord, sub lord and sub-sub lord of the ascendant and the planets.
 */
public class SubLordActivity extends ChartScreenActivity {

    @Override
    protected String title() {
        return "SubLord";
    }

    @Override
    protected void show() {
        NakshatraSubLordTable subLords = new NakshatraSubLordTable();
        showTable(null, subLords.labels, subLords.table, null);
    }
}
