/*
 * Stand-in for the maker's chart engine (av.calc), which is not served: computes the sidereal
 * chart from the birth with compact standard formulas. Sun, Mercury to Saturn: Keplerian mean
 * elements (JPL approximate elements, 1800-2050) with no perturbations, so Sun about 0.01 deg,
 * planets a few arcminutes (Saturn up to about 0.2 deg); Moon: the main terms of Meeus' lunar
 * series, about 0.02 deg; Rahu: mean node; ascendant from local sidereal time; no nutation,
 * aberration, light time or delta T. Gulika is the ascendant at the start of Saturn's eighth of
 * the day or night (sunrise and sunset of the upper limb, refraction 34').
 * Primary: body p (1 Moon, 2 Sun, 3 Mercury, 4 Venus, 5 Mars, 6 Jupiter, 7 Saturn, 8 Rahu, 9 Ketu,
 * 10 ascendant, 11 Gulika) at [p] in degrees 0-360, its daily motion at [p + 14] (negative =
 * retrograde, Gulika 0). Secondary: julian day (UT), ayanamsa, sunrise and sunset (local hours),
 * weekday (0 = Sunday).
 */
package av.calc;

import av.calc.input.ChartInput;

public class ChartCalculator {
    // a, e, inclination, mean longitude, longitude of perihelion, longitude of node, each with its
    // rate per century; rows Mercury, Venus, Earth-Moon barycentre, Mars, Jupiter, Saturn
    private static final double[][] ELEMENTS = {
        {0.38709927, 0.00000037, 0.20563593, 0.00001906, 7.00497902, -0.00594749, 252.25032350, 149472.67411175, 77.45779628, 0.16047689, 48.33076593, -0.12534081},
        {0.72333566, 0.00000390, 0.00677672, -0.00004107, 3.39467605, -0.00078890, 181.97909950, 58517.81538729, 131.60246718, 0.00268329, 76.67984255, -0.27769418},
        {1.00000261, 0.00000562, 0.01671123, -0.00004392, -0.00001531, -0.01294668, 100.46457166, 35999.37244981, 102.93768193, 0.32327364, 0, 0},
        {1.52371034, 0.00001847, 0.09339410, 0.00007882, 1.84969142, -0.00813131, -4.55343205, 19140.30268499, -23.94362959, 0.44441088, 49.55953891, -0.29257343},
        {5.20288700, -0.00011607, 0.04838624, -0.00013253, 1.30439695, -0.00183714, 34.39644051, 3034.74612775, 14.72847983, 0.21252668, 100.47390909, 0.20469106},
        {9.53667594, -0.00125060, 0.05386179, -0.00050991, 2.48599187, 0.00193609, 49.95424423, 1222.49362201, 92.59887831, -0.41897216, 113.66242448, -0.28867794}};
    // Row of ELEMENTS for bodies 2..7 (the Sun is seen opposite the barycentre)
    private static final int[] ROW = {0, 0, 2, 0, 1, 3, 4, 5};
    // Moon's longitude terms: multiples of D, M, M', F and the amplitude in millionths of a degree
    private static final int[][] MOON = {
        {0, 0, 1, 0, 6288774}, {2, 0, -1, 0, 1274027}, {2, 0, 0, 0, 658314}, {0, 0, 2, 0, 213618},
        {0, 1, 0, 0, -185116}, {0, 0, 0, 2, -114332}, {2, 0, -2, 0, 58793}, {2, -1, -1, 0, 57066},
        {2, 0, 1, 0, 53322}, {2, -1, 0, 0, 45758}, {0, 1, -1, 0, -40923}, {1, 0, 0, 0, -34720},
        {0, 1, 1, 0, -30383}, {2, 0, 0, -2, 15327}, {0, 0, 1, 2, -12528}, {0, 0, 1, -2, 10980},
        {4, 0, -1, 0, 10675}, {0, 0, 3, 0, 10034}, {4, 0, -2, 0, 8548}, {2, 1, -1, 0, -7888},
        {2, 1, 0, 0, -6766}, {1, 0, -1, 0, -5163}, {1, 1, 0, 0, 4987}, {2, -1, 1, 0, 4036},
        {2, 0, 2, 0, 3994}, {4, 0, 0, 0, 3861}, {2, 0, -3, 0, 3665}};
    private static final double STEP = 1 / 48.0;

    private ChartInput input;
    private int day, month, year, hour, minute;
    private double zone, longitude, latitude;
    private EphemerisData ephemeris;
    private final Result result = new Result();

    public static final class Result {
        private final double[] primary = new double[45];
        private final double[] secondary = new double[5];

        public double[] getPrimary() {
            return primary;
        }

        public double[] getSecondary() {
            return secondary;
        }
    }

    public void setInput(ChartInput input) {
        this.input = input;
    }

    /** Local civil time; zone in hours, east negative, so that UT = local time + zone. */
    public void setBirth(int day, int month, int year, int hour, int minute, double zone) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.hour = hour;
        this.minute = minute;
        this.zone = zone;
    }

    /** Longitude in radians, east negative; latitude in radians, north positive. */
    public void setLocation(double longitude, double latitude, EphemerisData ephemeris) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.ephemeris = ephemeris;
    }

    public void calculate() {
        double date = julianDay(year, month, day);
        double jd = date + (hour + minute / 60.0 + zone) / 24;
        double east = -Math.toDegrees(longitude), lat = Math.toDegrees(latitude);
        double t = (jd - 2451545) / 36525;
        double ayanamsa = ephemeris == null || ephemeris.ayanamsa == 0 ? 23.85709 + precession(t)
                : (2000 + 100 * t - ephemeris.baseYear) * ephemeris.precession / 3600;
        double[] p = result.primary;
        for (int body = 1; body <= 10; body++) {
            p[body] = norm(tropical(body, jd, east, lat) - ayanamsa);
            double change = norm(tropical(body, jd + STEP, east, lat) - tropical(body, jd - STEP, east, lat) + 180) - 180;
            p[body + 14] = change / (2 * STEP);
        }

        double noon = date + (12 + zone) / 24, sun = Math.toRadians(tropical(2, noon, 0, 0));
        double eps = Math.toRadians(obliquity((noon - 2451545) / 36525));
        double ra = Math.toDegrees(Math.atan2(Math.cos(eps) * Math.sin(sun), Math.cos(sun)));
        double dec = Math.asin(Math.sin(eps) * Math.sin(sun)), phi = latitude;
        double transit = noon + (norm(ra - siderealTime(noon) - east + 180) - 180) / 360.98564736629;
        double cosArc = (Math.sin(Math.toRadians(-0.833)) - Math.sin(phi) * Math.sin(dec)) / (Math.cos(phi) * Math.cos(dec));
        double arc = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosArc)))) / 360.98564736629;
        double rise = transit - arc, set = transit + arc, start, end;
        int weekday = (int) ((date + 1.5) % 7), lord = weekday, part;
        if (jd < rise) {
            start = set - 1;
            end = rise;
            lord = (weekday + 6) % 7;
        } else if (jd < set) {
            start = rise;
            end = set;
        } else {
            start = set;
            end = rise + 1;
        }
        // The day's eighths start with the weekday's lord, the night's with the fifth lord from it
        part = jd >= rise && jd < set ? (13 - lord) % 7 : (9 - lord) % 7;
        p[11] = norm(ascendant(start + part * (end - start) / 8, east, lat) - ayanamsa);
        result.secondary[0] = jd;
        result.secondary[1] = ayanamsa;
        result.secondary[2] = (rise - date) * 24 - zone;
        result.secondary[3] = (set - date) * 24 - zone;
        result.secondary[4] = weekday;
    }

    public Result getFirst() {
        return result;
    }

    public Result getSecond() {
        return result;
    }

    /** Heliocentric ecliptic longitude (J2000) of a body 2..7; the Sun (2) gives the Earth's. */
    public static double heliocentric(int body, double jd) {
        double[] q = orbit(ROW[body], (jd - 2451545) / 36525);
        return norm(Math.toDegrees(Math.atan2(q[1], q[0])));
    }

    private static double tropical(int body, double jd, double east, double lat) {
        double t = (jd - 2451545) / 36525;
        if (body == 1) {
            double[] arg = {297.8501921 + 445267.1114034 * t, 357.5291092 + 35999.0502909 * t,
                134.9633964 + 477198.8675055 * t, 93.2720950 + 483202.0175233 * t};
            double sum = 0;
            for (int[] term : MOON) {
                double angle = term[0] * arg[0] + term[1] * arg[1] + term[2] * arg[2] + term[3] * arg[3];
                sum += term[4] * Math.pow(1 - 0.002516 * t, Math.abs(term[1])) * Math.sin(Math.toRadians(angle));
            }
            return norm(218.3164477 + 481267.88123421 * t + sum / 1e6);
        } else if (body == 8 || body == 9) {
            return norm(125.0445479 - 1934.1362891 * t + (body == 9 ? 180 : 0));
        } else if (body == 10) {
            return ascendant(jd, east, lat);
        }
        double[] earth = orbit(2, t), planet = body == 2 ? new double[2] : orbit(ROW[body], t);
        return norm(Math.toDegrees(Math.atan2(planet[1] - earth[1], planet[0] - earth[0])) + precession(t));
    }

    private static double[] orbit(int row, double t) {
        double[] el = new double[6];
        for (int k = 0; k < 6; k++) {
            el[k] = ELEMENTS[row][2 * k] + ELEMENTS[row][2 * k + 1] * t;
        }
        double e = el[1], i = Math.toRadians(el[2]), node = Math.toRadians(el[5]);
        double w = Math.toRadians(el[4] - el[5]), m = Math.toRadians(norm(el[3] - el[4]));
        double ecc = m;
        for (int k = 0; k < 6; k++) {
            ecc -= (ecc - e * Math.sin(ecc) - m) / (1 - e * Math.cos(ecc));
        }
        double x = el[0] * (Math.cos(ecc) - e), y = el[0] * Math.sqrt(1 - e * e) * Math.sin(ecc);
        double cw = Math.cos(w), sw = Math.sin(w), cn = Math.cos(node), sn = Math.sin(node), ci = Math.cos(i);
        return new double[] {(cw * cn - sw * sn * ci) * x - (sw * cn + cw * sn * ci) * y,
            (cw * sn + sw * cn * ci) * x + (cw * cn * ci - sw * sn) * y};
    }

    private static double ascendant(double jd, double east, double lat) {
        double ramc = Math.toRadians(siderealTime(jd) + east);
        double eps = Math.toRadians(obliquity((jd - 2451545) / 36525));
        return norm(Math.toDegrees(Math.atan2(Math.cos(ramc),
                -(Math.sin(ramc) * Math.cos(eps) + Math.tan(Math.toRadians(lat)) * Math.sin(eps)))));
    }

    private static double siderealTime(double jd) {
        double t = (jd - 2451545) / 36525;
        return norm(280.46061837 + 360.98564736629 * (jd - 2451545) + 0.000387933 * t * t);
    }

    private static double obliquity(double t) {
        return 23.4392911 - 0.0130042 * t;
    }

    private static double precession(double t) {
        return (5028.796195 * t + 1.1054348 * t * t) / 3600;
    }

    private static double julianDay(int year, int month, int day) {
        if (month <= 2) {
            year--;
            month += 12;
        }
        int century = year / 100;
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + 2 - century + century / 4 - 1524.5;
    }

    private static double norm(double degrees) {
        return (degrees % 360 + 360) % 360;
    }
}
