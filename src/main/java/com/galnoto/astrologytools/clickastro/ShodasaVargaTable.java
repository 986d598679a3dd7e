/*
 * Builds the divisional sign table from AppUtils.planetLongitudes. For each division number from 1
 * to 16, it asks VargaCalculator for the sign of 11 longitude slots and stores each sign as padded
 * text. While filling the rows it counts, per column, how many signs are odd, and writes those
 * counts into the last row. It also gathers the names of the slots that
 * VargaCalculator.findVargottama flags into one note. planetNames, rowLabels and vargaTable share
 * one column and row order, so all three must change together.
 */
package com.galnoto.astrologytools.clickastro;

import av.common.text.Localizer;
import av.varga.VargaCalculator;

public final class ShodasaVargaTable {
    public String title;
    public String vargottamNote;
    private Localizer resources = new Localizer();
    /**
     * There are 17 rows: rows 0 to 15 hold the signs for divisions 1 to 16, and row 16 holds the
     * odd-sign counts. The 11 columns follow planetNames after its blank first entry.
     */
    public String[][] vargaTable = new String[17][11];
    /**
     * Entry 0 is blank for the row-label column; entry 1 is slot 10, entries 2 to 10 are slots 1
     * to 9, and entry 11 is slot 11.
     */
    public String[] planetNames = new String[12];
    public String[] rowLabels = new String[17];
    private VargaCalculator strengthCalc = new VargaCalculator();

    public ShodasaVargaTable() {
        title = Localizer.getString(AppUtils.language, "rShodasaTable");

        planetNames[0] = "";
        planetNames[1] = Localizer.getString(AppUtils.language, "SPlan[10]");

        for (int i = 1; i <= 9; i++) {
            planetNames[i + 1] = Localizer.getString(AppUtils.language, "SPlan[" + i + "]");
        }

        planetNames[11] = Localizer.getString(AppUtils.language, "SPlan[11]");
        rowLabels[0] = Localizer.getString(AppUtils.language, "rRasi");
        rowLabels[1] = Localizer.getString(AppUtils.language, "rHora");
        rowLabels[2] = Localizer.getString(AppUtils.language, "rDrekkana");
        rowLabels[3] = Localizer.getString(AppUtils.language, "rChathur");
        rowLabels[4] = Localizer.getString(AppUtils.language, "rSaptamsa");
        rowLabels[5] = Localizer.getString(AppUtils.language, "rNavamsa");
        rowLabels[6] = Localizer.getString(AppUtils.language, "rDasamsa");
        rowLabels[7] = Localizer.getString(AppUtils.language, "rDwadasamsa");
        rowLabels[8] = Localizer.getString(AppUtils.language, "rShodasamsa");
        rowLabels[9] = Localizer.getString(AppUtils.language, "rVimsamsa");
        rowLabels[10] = Localizer.getString(AppUtils.language, "rChathurvimsamsa");
        rowLabels[11] = Localizer.getString(AppUtils.language, "rBhamsa");
        rowLabels[12] = Localizer.getString(AppUtils.language, "rTrimsamsa");
        rowLabels[13] = Localizer.getString(AppUtils.language, "rKhavedamsa");
        rowLabels[14] = Localizer.getString(AppUtils.language, "rAkshavedamsa");
        rowLabels[15] = Localizer.getString(AppUtils.language, "rShashtiamsa");
        rowLabels[16] = Localizer.getString(AppUtils.language, "rOjarasi");

        // One odd-sign counter for each of the 11 columns.
        int[] count = new int[11];

        for (int i = 0; i <= 10; i++) {
            count[i] = 0;
        }

        for (int i = 0; i < 16; i++) {
            // Column 0 uses slot 10, columns 1 to 9 below use slots 1 to 9, and column 10 uses
            // slot 11, which matches planetNames shifted by one.
            int lagnaSign = VargaCalculator.getVargaSign(AppUtils.planetLongitudes[10], i + 1);
            vargaTable[i][0] = Localizer.pad("" + lagnaSign, 2);

            // A sign of 7 adds one to the count and a sign of 8 adds nothing.
            if (lagnaSign % 2 != 0) {
                count[0]++;
            }

            int moonSign = VargaCalculator.getVargaSign(AppUtils.planetLongitudes[1], i + 1);
            vargaTable[i][1] = "" + Localizer.pad("" + moonSign, 2);

            if (moonSign % 2 != 0) {
                count[1]++;
            }

            int sunSign = VargaCalculator.getVargaSign(AppUtils.planetLongitudes[2], i + 1);
            vargaTable[i][2] = "" + Localizer.pad("" + sunSign, 2);

            if (sunSign % 2 != 0) {
                count[2]++;
            }

            int mercurySign = VargaCalculator.getVargaSign(AppUtils.planetLongitudes[3], i + 1);
            vargaTable[i][3] = "" + Localizer.pad("" + mercurySign, 2);

            if (mercurySign % 2 != 0) {
                count[3]++;
            }

            int venusSign = VargaCalculator.getVargaSign(AppUtils.planetLongitudes[4], i + 1);
            vargaTable[i][4] = "" + Localizer.pad("" + venusSign, 2);

            if (venusSign % 2 != 0) {
                count[4]++;
            }

            int marsSign = VargaCalculator.getVargaSign(AppUtils.planetLongitudes[5], i + 1);
            vargaTable[i][5] = "" + Localizer.pad("" + marsSign, 2);

            if (marsSign % 2 != 0) {
                count[5]++;
            }

            int jupiterSign = VargaCalculator.getVargaSign(AppUtils.planetLongitudes[6], i + 1);
            vargaTable[i][6] = "" + Localizer.pad("" + jupiterSign, 2);

            if (jupiterSign % 2 != 0) {
                count[6]++;
            }

            int saturnSign = VargaCalculator.getVargaSign(AppUtils.planetLongitudes[7], i + 1);
            vargaTable[i][7] = "" + Localizer.pad("" + saturnSign, 2);

            if (saturnSign % 2 != 0) {
                count[7]++;
            }

            int rahuSign = VargaCalculator.getVargaSign(AppUtils.planetLongitudes[8], i + 1);
            vargaTable[i][8] = "" + Localizer.pad("" + rahuSign, 2);

            if (rahuSign % 2 != 0) {
                count[8]++;
            }

            int ketuSign = VargaCalculator.getVargaSign(AppUtils.planetLongitudes[9], i + 1);
            vargaTable[i][9] = "" + Localizer.pad("" + ketuSign, 2);

            if (ketuSign % 2 != 0) {
                count[9]++;
            }

            int gulikaSign = VargaCalculator.getVargaSign(AppUtils.planetLongitudes[11], i + 1);
            vargaTable[i][10] = "" + Localizer.pad("" + gulikaSign, 2);

            if (gulikaSign % 2 != 0) {
                count[10]++;
            }
        }

        // Last row holds the number of odd signs per column
        for (int i = 0; i <= 10; i++) {
            // A column whose signs are odd in 9 of the 16 rows shows 9 here, padded to width 2.
            vargaTable[16][i] = Localizer.pad("" + count[i], 2);
        }

        String vargottamPlanets = "";

        // Slots 1 to 11 are checked. findVargottama runs again on every pass, and its array is
        // read at the slot index. Names come from the Planet key, not SPlan.
        for (int i = 1; i <= 11; i++) {
            if (VargaCalculator.findVargottama(AppUtils.planetLongitudes)[i]) {
                vargottamPlanets += Localizer.getString(AppUtils.language, "Planet[" + i + "]") + " ,";
            }
        }

        if (!vargottamPlanets.equals("")) {
            // Only the final comma is cut, so "A ,B ," becomes "A ,B " before the rVargottam text
            // is added. When no slot is flagged, vargottamNote stays null.
            vargottamNote = vargottamPlanets.substring(0, vargottamPlanets.length() - 1) + Localizer.getString(AppUtils.language, "rVargottam");
        }
    }
}
