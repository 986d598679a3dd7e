/*
 * Builds an 11-by-5 grid of localized names for the sub-lord view from the shared
 * AppUtils.planetLongitudes. A SubLordCalculator fed those longitudes supplies, for each position
 * taken relative to 10, the planet and its first and second sub lords. AstroMath maps a longitude
 * to a nakshatra and a nakshatra to its lord. Row 0 uses position 10, rows 1 to 9 use positions 1
 * to 9, and row 10 uses position 11. Every cell is text looked up through a Localizer key.
 */
package com.galnoto.astrologytools.clickastro;

import av.JMSClock.AstroMath;
import av.common.text.Localizer;
import av.sublord.SubLordCalculator;

public final class NakshatraSubLordTable {
    /**
     * Rows follow the position order above; the columns are planet, star, star lord, sub lord and
     * sub-sub lord.
     */
    public String[][] table;
    public String[] labels;
    private AstroMath clock;
    private SubLordCalculator calculator;
    private Localizer resources;

    public NakshatraSubLordTable() {
        table = new String[11][5];
        labels = new String[5];
        clock = new AstroMath();
        resources = new Localizer();
        calculator = new SubLordCalculator(AppUtils.planetLongitudes);
        labels[0] = Localizer.getString(AppUtils.language, "rPlanet");
        labels[1] = Localizer.getString(AppUtils.language, "rStar");
        labels[2] = Localizer.getString(AppUtils.language, "rStarLord");
        labels[3] = Localizer.getString(AppUtils.language, "rSubLord1") + Localizer.getString(AppUtils.language, "rSubLord2");
        // The header for the fifth column joins the rSubLord1 text twice before rSubLord2.
        labels[4] = Localizer.getString(AppUtils.language, "rSubLord1") + Localizer.getString(AppUtils.language, "rSubLord1") + Localizer.getString(AppUtils.language, "rSubLord2");
        int planetIndex = calculator.relativeTo(10).getPosition(10).planet;
        // Here and in the last row, the star comes from the longitude at a fixed slot (10 or 11).
        // Rows 1 to 9 instead use the slot of the planet the calculator returns.
        int star = AstroMath.getNakshatra(AppUtils.planetLongitudes[10]);
        int starLord = AstroMath.getStarLord(star);
        int subLord = calculator.relativeTo(10).getPosition(10).getSubLord(1);
        int subSubLord = calculator.relativeTo(10).getPosition(10).getSubLord(2);

        // Keys are built from the index: a star index of 4 reads the key "Star[4]", and a planet
        // index of 10 reads "SPlan[10]".
        table[0][0] = "" + Localizer.getString(AppUtils.language, "SPlan[" + planetIndex + "]");
        table[0][1] = "" + Localizer.getString(AppUtils.language, "Star[" + star + "]");
        table[0][2] = "" + Localizer.getString(AppUtils.language, "SPlan[" + starLord + "]");
        table[0][3] = "" + Localizer.getString(AppUtils.language, "SPlan[" + subLord + "]");
        table[0][4] = "" + Localizer.getString(AppUtils.language, "SPlan[" + subSubLord + "]");

        for (int i = 1; i <= 9; i++) {
            planetIndex = calculator.relativeTo(10).getPosition(i).planet;
            star = AstroMath.getNakshatra(AppUtils.planetLongitudes[planetIndex]);
            starLord = AstroMath.getStarLord(star);
            subLord = calculator.relativeTo(10).getPosition(i).getSubLord(1);
            subSubLord = calculator.relativeTo(10).getPosition(i).getSubLord(2);
            table[i][0] = "" + Localizer.getString(AppUtils.language, "SPlan[" + planetIndex + "]");
            table[i][1] = "" + Localizer.getString(AppUtils.language, "Star[" + star + "]");
            table[i][2] = "" + Localizer.getString(AppUtils.language, "SPlan[" + starLord + "]");
            table[i][3] = "" + Localizer.getString(AppUtils.language, "SPlan[" + subLord + "]");
            table[i][4] = "" + Localizer.getString(AppUtils.language, "SPlan[" + subSubLord + "]");
        }

        planetIndex = calculator.relativeTo(10).getPosition(11).planet;
        star = AstroMath.getNakshatra(AppUtils.planetLongitudes[11]);
        starLord = AstroMath.getStarLord(star);
        subLord = calculator.relativeTo(10).getPosition(11).getSubLord(1);
        subSubLord = calculator.relativeTo(10).getPosition(11).getSubLord(2);
        table[10][0] = "" + Localizer.getString(AppUtils.language, "SPlan[" + planetIndex + "]");
        table[10][1] = "" + Localizer.getString(AppUtils.language, "Star[" + star + "]");
        table[10][2] = "" + Localizer.getString(AppUtils.language, "SPlan[" + starLord + "]");
        table[10][3] = "" + Localizer.getString(AppUtils.language, "SPlan[" + subLord + "]");
        table[10][4] = "" + Localizer.getString(AppUtils.language, "SPlan[" + subSubLord + "]");
    }
}
