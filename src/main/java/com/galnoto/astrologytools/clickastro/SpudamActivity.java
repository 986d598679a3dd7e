package com.galnoto.astrologytools.clickastro;

/**
 * Planet positions: sign, longitude in the sign, star and pada, and the retrograde mark.
 */
public class SpudamActivity extends ChartScreenActivity {

    @Override
    protected String title() {
        return "Spudam";
    }

    @Override
    protected void show() {
        PlanetPositionTable positions = new PlanetPositionTable();
        showTable(null, positions.labels, positions.table, null);
    }
}
