/*
 * Stand-in for the maker's Shadbala engine (av.shadbala). From the positions of av.calc's chart it
 * computes, in virupas, for planets 1..7 (Moon, Sun, Mercury, Venus, Mars, Jupiter, Saturn):
 * Sthana bala without Saptavargaja (uchcha, ojhayugma, kendradi, drekkana); Dig bala (equal houses
 * from the ascendant); Kala bala with nathonnatha (local mean time), paksha and vara (civil
 * weekday) only, no tribhaga, abda, masa, hora, ayana or yuddha; Cheshta bala of the five planets
 * (cheshta kendra taken as 180 deg less the heliocentric angle between planet and Earth);
 * Naisargika bala. Drik bala is left out. Ayanamsa types other than 0 count from the settings'
 * first-run base year 200 at 50"/year. Minimum requirements are the classical ones in rupas;
 * rank 1 is the highest ratio of strength to minimum.
 */
package av.shadbala;

import av.JMSClock.AstroMath;
import av.calc.ChartCalculator;
import av.calc.EphemerisData;
import av.varga.VargaCalculator;

public class ShadbalaCalculator {
    // Per planet 1..7: exaltation point (sidereal degrees), house of best direction, the drekkana
    // (0-2) its gender favours, naisargika share in sevenths, minimum requirement in rupas
    private static final double[] EXALTATION = {0, 33, 10, 165, 357, 298, 95, 200};
    private static final int[] DIRECTION = {0, 4, 10, 1, 4, 10, 1, 7};
    private static final int[] DREKKANA = {0, 2, 0, 1, 2, 0, 0, 1};
    private static final int[] NATURAL = {0, 6, 7, 3, 5, 2, 4, 1};
    private static final double[] MINIMUM = {0, 6, 5, 7, 5.5, 5, 6.5, 5};
    // Lord of each weekday from Sunday
    private static final int[] WEEKDAY_LORD = {2, 1, 5, 3, 6, 4, 7};

    public Values totalShadbala = new Values();
    public Values shadbalaRupas = new Values();
    public Values relativeRank = new Values();
    public Values minRequirement = new Values();

    public static final class Values {
        public double[] values = new double[8];
    }

    public ShadbalaCalculator(BirthData birth) {
        ChartCalculator chart = new ChartCalculator();
        int hour = (int) birth.birthTime;
        double zone = (endsWith(birth.zoneInfo, null, 'W') ? 1 : -1) * birth.timeZone - birth.timeCorrection;
        chart.setBirth(birth.day, birth.month, birth.year, hour, (int) Math.round((birth.birthTime - hour) * 60), zone);
        double longitude = angle(birth.longitude, birth.longitudeDirection, 'E');
        chart.setLocation(longitude, angle(birth.latitude, birth.latitudeDirection, 'S'),
                new EphemerisData(birth.ayanamsa, 200, 50));
        chart.calculate();
        double[] p = chart.getFirst().getPrimary(), day = chart.getSecond().getSecondary();
        double meanTime = ((day[0] + 0.5) % 1 * 24 - Math.toDegrees(longitude) / 15 + 48) % 24;
        double fromNoon = Math.abs(meanTime - 12), paksha = distance(p[1], p[2]);
        for (int i = 1; i <= 7; i++) {
            double bala = distance(p[i], EXALTATION[i] + 180) / 3;
            boolean female = i == 1 || i == 4;
            bala += (AstroMath.getSign(p[i]) % 2 == 0) == female ? 15 : 0;
            bala += (VargaCalculator.getVargaSign(p[i], 6) % 2 == 0) == female ? 15 : 0;
            int house = (AstroMath.getSign(p[i]) - AstroMath.getSign(p[10]) + 12) % 12 + 1;
            bala += house % 3 == 1 ? 60 : house % 3 == 2 ? 30 : 15;
            bala += (int) (p[i] % 30 / 10) == DREKKANA[i] ? 15 : 0;
            bala += distance(p[i], p[10] + 30 * (DIRECTION[i] - 1) + 180) / 3;
            bala += i == 3 ? 60 : i == 2 || i == 4 || i == 6 ? 60 - 5 * fromNoon : 5 * fromNoon;
            bala += i == 1 || i == 3 || i == 4 || i == 6 ? paksha / 3 : 60 - paksha / 3;
            bala += WEEKDAY_LORD[(int) day[4]] == i ? 45 : 0;
            if (i >= 3) {
                bala += (180 - distance(ChartCalculator.heliocentric(i, day[0]), ChartCalculator.heliocentric(2, day[0]))) / 3;
            }
            bala += 60.0 * NATURAL[i] / 7;
            totalShadbala.values[i] = bala;
            shadbalaRupas.values[i] = bala / 60;
            minRequirement.values[i] = MINIMUM[i];
        }
        for (int i = 1; i <= 7; i++) {
            relativeRank.values[i] = 1;
            for (int j = 1; j <= 7; j++) {
                if (shadbalaRupas.values[j] / MINIMUM[j] > shadbalaRupas.values[i] / MINIMUM[i]) {
                    relativeRank.values[i]++;
                }
            }
        }
    }

    private static double distance(double a, double b) {
        double d = ((a - b) % 360 + 360) % 360;
        return d > 180 ? 360 - d : d;
    }

    private static boolean endsWith(String text, String direction, char letter) {
        String joined = (text == null ? "" : text) + (direction == null ? "" : direction);
        return joined.trim().toUpperCase().endsWith(String.valueOf(letter));
    }

    /** "DD.MM" text in radians, negative for the given direction letter. */
    private static double angle(String text, String direction, char negative) {
        String[] parts = text.replaceAll("[^0-9.]", "").split("\\.");
        double degrees = Integer.parseInt(parts[0]) + (parts.length > 1 ? Integer.parseInt(parts[1]) / 60.0 : 0);
        return Math.toRadians(endsWith(text, direction, negative) ? -degrees : degrees);
    }
}
