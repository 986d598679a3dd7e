/*
 * Builds the planet position grid from AppUtils.planetLongitudes, one row per planet in the fixed
 * order held by planetOrder. Each row has the localized planet, sign, degree within the sign, star
 * with pada, and a retrograde mark. The last entry of that order, slot 11, is shown only when
 * AppUtils.gulikan reads "Yes" after trimming, which gives 11 rows instead of 10.
 */
package com.galnoto.astrologytools.clickastro;

import av.JMSClock.AstroMath;
import av.common.text.Localizer;

public final class PlanetPositionTable {
    public String[] labels = new String[5];
    public String[][] table;
    private av.JMSClock.AstroMath clock;
    private double[] longitudes;
    private double[] degreesInSign;
    private int zodiacIndex;
    private int nakshatraIndex;
    private int padaIndex;
    private int[] planetOrder;
    private String planetName;
    private String zodiacName;
    private String degreeText;
    private String starText;
    private String retroMark;
    private Localizer resources;
    private int rowCount;

    public PlanetPositionTable() {
        clock = new av.JMSClock.AstroMath();
        longitudes = new double[45];
        degreesInSign = new double[45];
        // Longitude slots in display order; only the first rowCount entries are shown.
        planetOrder = new int[]{10, 2, 1, 5, 3, 6, 4, 7, 8, 9, 11};
        resources = new Localizer();

        longitudes = AppUtils.planetLongitudes;
        labels[0] = Localizer.getString(AppUtils.language, "rPlanet");
        labels[1] = Localizer.getString(AppUtils.language, "rRasi");
        labels[2] = Localizer.getString(AppUtils.language, "rLongitude");
        labels[3] = Localizer.getString(AppUtils.language, "rStar") + "/" + Localizer.getString(AppUtils.language, "rPada");
        labels[4] = Localizer.getString(AppUtils.language, "rRetro");

        if (AppUtils.gulikan.trim().equals("Yes")) {
            rowCount = 11;
        } else {
            rowCount = 10;
        }

        table = new String[rowCount][5];

        // j runs from 0 to rowCount and skips 0, so planetOrder[j - 1] visits entries 0 to
        // rowCount - 1, while i counts the rows filled.
        for (int i = 0, j = 0; j <= rowCount; j++) {
            if (j != 0) {
                zodiacIndex = AstroMath.getSign(longitudes[planetOrder[j - 1]]);
                // Degrees inside the sign: a longitude of 245.3 gives 245.3 % 30 = 5.3.
                degreesInSign[planetOrder[j - 1]] = longitudes[planetOrder[j - 1]] % 30D;
                nakshatraIndex = AstroMath.getNakshatra(longitudes[planetOrder[j - 1]]);
                padaIndex = AstroMath.getPada(longitudes[planetOrder[j - 1]]);
                planetName = Localizer.getString(AppUtils.language, "SPlan[" + planetOrder[j - 1] + "]");

                // Sign indices 4 and 8 take their name from the shZodiac key instead of Zodiac.
                if (zodiacIndex != 4 && zodiacIndex != 8) {
                    zodiacName = Localizer.getString(AppUtils.language, "Zodiac[" + zodiacIndex + "]");
                } else {
                    zodiacName = Localizer.getString(AppUtils.language, "shZodiac[" + zodiacIndex + "]");
                }

                // Formatted to one decimal place by Localizer.formatNumber.
                degreeText = Localizer.formatNumber(degreesInSign[planetOrder[j - 1]], 1);
                starText = Localizer.getString(AppUtils.language, "Star[" + nakshatraIndex + "]") + "/" + String.valueOf(padaIndex);

                // A negative value 14 slots further marks the planet as retrograde
                if (longitudes[planetOrder[j - 1] + 14] < 0.0D) {
                    // The retrograde mark is padded with spaces; a row that is not retrograde gets
                    // a single space, so the cell is never empty.
                    retroMark = "  *  ";
                } else {
                    retroMark = " ";
                }

                table[i][0] = planetName;
                table[i][1] = zodiacName;
                table[i][2] = degreeText;
                table[i][3] = starText;
                table[i][4] = retroMark;
                i++;
            }
        }

    }
}
