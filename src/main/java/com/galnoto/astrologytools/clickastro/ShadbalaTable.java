package com.galnoto.astrologytools.clickastro;

import av.common.text.Localizer;
import av.shadbala.BirthData;
import av.shadbala.ShadbalaCalculator;

public final class ShadbalaTable {
    public String shadbalaTitle;
    public String[][] table = new String[7][5];
    public String[] labels = new String[5];
    private Localizer resources = new Localizer();

    public ShadbalaTable() {
        SCMainActivity.chartData.load();
        shadbalaTitle = Localizer.getString(LanguageConfig.language, "rShadBalaTable");
        BirthData birthParams = new BirthData();
        birthParams.ayanamsa = Integer.parseInt(AppUtils.ayanamsaType.trim());
        birthParams.year = AppUtils.birthDetails.year;
        birthParams.month = AppUtils.birthDetails.month;
        birthParams.day = AppUtils.birthDetails.day;
        birthParams.birthTime = AppUtils.birthDetails.hour + AppUtils.birthDetails.minute / 60.0 + AppUtils.birthDetails.second / 3600.0;
        birthParams.timeCorrection = AppUtils.birthDetails.timeCorrection;
        birthParams.timeZone = AppUtils.birthDetails.zoneHours + AppUtils.birthDetails.zoneMinutes / 60.0;
        birthParams.latitude = AppUtils.latitude;
        birthParams.latitudeDirection = AppUtils.latitudeDirection;
        birthParams.longitudeDirection = AppUtils.longitudeDirection;
        birthParams.longitude = AppUtils.longitude;
        birthParams.zoneInfo = AppUtils.zoneInfo;
        ShadbalaCalculator chart = new ShadbalaCalculator(birthParams);
        labels[0] = Localizer.getString(LanguageConfig.language, "rPlanet");
        labels[1] = Localizer.getString(LanguageConfig.language, "rTotalShadbala");
        labels[2] = Localizer.getString(LanguageConfig.language, "rTotalShadbalaRupas");
        labels[3] = Localizer.getString(LanguageConfig.language, "rRelativeRank");
        labels[4] = Localizer.getString(LanguageConfig.language, "rMinRequirement");

        for (int i = 0; i < 7; i++) {
            table[i][0] = Localizer.getString(LanguageConfig.language, "SPlan[" + (i + 1) + "]");
            table[i][1] = new String("" + av.common.text.NumberFormatter.round(chart.totalShadbala.values[i + 1], 2));
            table[i][2] = new String("" + av.common.text.NumberFormatter.round(chart.shadbalaRupas.values[i + 1], 2));
            table[i][3] = new String("" + (int) av.common.text.NumberFormatter.round(chart.relativeRank.values[i + 1], 2));
            table[i][4] = new String("" + av.common.text.NumberFormatter.round(chart.minRequirement.values[i + 1], 2));
        }
    }
}
