package com.galnoto.astrologytools.clickastro;

/**
 * The signs of the ascendant and the planets in the sixteen divisional charts, with the count of
 * odd signs and the vargottama planets.
 */
public class ShodasaVargaActivity extends ChartScreenActivity {

    @Override
    protected String title() {
        return "ShodasaVarga";
    }

    @Override
    protected void show() {
        ShodasaVargaTable vargas = new ShodasaVargaTable();
        String[][] rows = new String[17][12];
        for (int i = 0; i < 17; i++) {
            rows[i][0] = vargas.rowLabels[i];
            System.arraycopy(vargas.vargaTable[i], 0, rows[i], 1, 11);
        }
        showTable(vargas.title, vargas.planetNames, rows, vargas.vargottamNote);
    }
}
