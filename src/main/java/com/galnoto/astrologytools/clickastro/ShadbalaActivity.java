package com.galnoto.astrologytools.clickastro;

/**
 * The six-fold strength of the seven planets, their rank and the minimum each needs.
 */
public class ShadbalaActivity extends ChartScreenActivity {

    @Override
    protected String title() {
        return "Shadbala";
    }

    @Override
    protected void show() {
        ShadbalaTable shadbala = new ShadbalaTable();
        showTable(shadbala.shadbalaTitle, shadbala.labels, shadbala.table, null);
    }
}
