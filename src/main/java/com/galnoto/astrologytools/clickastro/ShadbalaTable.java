/*
 * Computes Shadbala for the stored birth details and formats it into a 7-row table, one row for
 * each planet index from 1 to 7. It copies AppUtils.birthData into a BirthData, runs
 * ShadbalaCalculator on it, and reads its total, rupa, rank and minimum-requirement arrays.
 */
package com.galnoto.astrologytools.clickastro;

import av.common.text.Localizer;
import av.core.text.StringPadder;
import av.shadbala.BirthData;
import av.shadbala.ShadbalaCalculator;

public final class ShadbalaTable {
    public String shadbalaTitle;
    public String[][] table = new String[7][5];
    public String[] labels = new String[5];
    private Localizer resources = new Localizer();

    public ShadbalaTable() {
        SCMainActivity.appHelper.refresh();
        shadbalaTitle = Localizer.getString(AppUtils.language, "rShadBalaTable");
        BirthData birthParams = new BirthData();
        // Integer.parseInt throws NumberFormatException if the trimmed ayanamsa text is not a
        // whole number.
        birthParams.ayanamsa = Integer.parseInt(AppUtils.ayanamsa.trim());
        birthParams.year = AppUtils.birthData.year;
        birthParams.month = AppUtils.birthData.month;
        birthParams.day = AppUtils.birthData.day;
        // Converts the time to decimal hours: 14:30:36 becomes 14 + 30/60 + 36/3600 = 14.51.
        birthParams.birthTime = AppUtils.birthData.hour + AppUtils.birthData.minute / 60.0 + AppUtils.birthData.second / 3600.0;
        // A correction code of 3 is passed on as 1; every other code passes unchanged.
        birthParams.timeCorrection = AppUtils.birthData.timeCorrection == 3 ? 1 : AppUtils.birthData.timeCorrection;
        birthParams.timeZone = AppUtils.birthData.tzDegree + AppUtils.birthData.tzMinute / 60.0;
        // Degrees and minutes are joined with a dot, and the minutes are padded to width 2 by
        // StringPadder.
        birthParams.latitude = AppUtils.birthData.latDegree + "." + StringPadder.pad("" + AppUtils.birthData.latMinute, 2);
        birthParams.latitudeDirection = AppUtils.birthData.latDirection;
        birthParams.longitudeDirection = AppUtils.birthData.longDirection;
        birthParams.longitude = AppUtils.birthData.longDegree + "." + StringPadder.pad("" + AppUtils.birthData.longMinute, 2);
        birthParams.zoneInfo = AppUtils.birthData.tzDirection;
        ShadbalaCalculator shadbala = new ShadbalaCalculator(birthParams);
        labels[0] = Localizer.getString(AppUtils.language, "rPlanet");
        labels[1] = Localizer.getString(AppUtils.language, "rTotalShadbala");
        labels[2] = Localizer.getString(AppUtils.language, "rTotalShadbalaRupas");
        labels[3] = Localizer.getString(AppUtils.language, "rRelativeRank");
        labels[4] = Localizer.getString(AppUtils.language, "rMinRequirement");

        for (int i = 0; i < 7; i++) {
            table[i][0] = Localizer.getString(AppUtils.language, "SPlan[" + (i + 1) + "]");
            // Calculator arrays are read from index 1, so row i shows planet i + 1. Values are
            // rounded to 2 decimals, and the rank is then cast to int.
            table[i][1] = "" + av.common.text.NumberFormatter.round(shadbala.totalShadbala.values[i + 1], 2);
            table[i][2] = "" + av.common.text.NumberFormatter.round(shadbala.shadbalaRupas.values[i + 1], 2);
            table[i][3] = "" + (int) av.common.text.NumberFormatter.round(shadbala.relativeRank.values[i + 1], 2);
            table[i][4] = "" + av.common.text.NumberFormatter.round(shadbala.minRequirement.values[i + 1], 2);
        }
    }
}
