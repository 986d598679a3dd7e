package com.galnoto.astrologytools.clickastro;

import av.JMSClock.AstroMath;
import av.calc.ChartCalculator;
import av.calc.common.ChartResult;
import av.common.text.Localizer;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * What the chart screens share: the sign lords, the planets' display order, names and positions as
 * text, and the chart of a moment at the default place.
 */
final class ChartHelper {

    // Lord of each sign 1..12 in the chart's planet numbers (1 Moon, 2 Sun, 3 Mercury, 4 Venus,
    // 5 Mars, 6 Jupiter, 7 Saturn)
    static final int[] SIGN_LORD = {0, 5, 4, 3, 1, 2, 3, 4, 5, 6, 7, 7, 6};
    // Sun, Moon, Mars, Mercury, Jupiter, Venus, Saturn
    static final int[] PLANETS = {2, 1, 5, 3, 6, 4, 7};
    // Lagna, the seven planets, Rahu, Ketu
    static final int[] POINTS = {10, 2, 1, 5, 3, 6, 4, 7, 8, 9};

    static String planetName(int planet) {
        return Localizer.getString(AppUtils.language, "Planet[" + planet + "]");
    }

    static String signName(int sign) {
        return Localizer.getString(AppUtils.language, "Zodiac[" + sign + "]");
    }

    static String starName(int star) {
        return Localizer.getString(AppUtils.language, "Star[" + star + "]");
    }

    /** Sign and degrees in it, e.g. "Leo 12:05". */
    static String position(double longitude) {
        return signName(AstroMath.getSign(longitude)) + " " + Localizer.formatNumber(longitude % 30, 1);
    }

    /** House of a sign counted from another, 1..12. */
    static int house(int sign, int fromSign) {
        return (sign - fromSign + 12) % 12 + 1;
    }

    /** Zone of the default place in hours, east negative, as the chart calculator takes it. */
    static double placeZone() {
        // Default place strings have fixed widths, as saveDefaultPlace reads them: "05.30E"
        double zone = Integer.parseInt(AppUtils.timeZone.substring(0, 2)) + Integer.parseInt(AppUtils.timeZone.substring(3, 5)) / 60.0;
        return AppUtils.timeZone.substring(5).trim().equalsIgnoreCase("E") ? -zone : zone;
    }

    /** The present moment as the wall time at the default place (a calendar kept in UTC). */
    static Calendar placeTime() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(System.currentTimeMillis() - (long) (placeZone() * 3600000));
        return calendar;
    }

    /** The chart of a wall time at the default place. */
    static ChartResult chartAt(Calendar time) {
        // "077.13E" and "28.40N"; east longitude and south latitude are negative
        double longitude = Math.toRadians(Integer.parseInt(AppUtils.longitude.substring(0, 3))
                + Integer.parseInt(AppUtils.longitude.substring(4, 6)) / 60.0);
        double latitude = Math.toRadians(Integer.parseInt(AppUtils.latitude.substring(0, 2))
                + Integer.parseInt(AppUtils.latitude.substring(3, 5)) / 60.0);
        ChartCalculator chartCalculator = new ChartCalculator();
        chartCalculator.setBirth(time.get(Calendar.DAY_OF_MONTH), time.get(Calendar.MONTH) + 1, time.get(Calendar.YEAR),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), placeZone());
        chartCalculator.setLocation(AppUtils.longitude.substring(6).trim().equalsIgnoreCase("E") ? -longitude : longitude,
                AppUtils.latitude.substring(5).trim().equalsIgnoreCase("S") ? -latitude : latitude, AppUtils.ephemerisData);
        chartCalculator.calculate();
        ChartResult chartResult = new ChartResult();
        chartResult.primary = chartCalculator.getFirst().getPrimary();
        chartResult.secondary = chartCalculator.getSecond().getSecondary();
        return chartResult;
    }
}
