/*
 * Part of the local server (stand-in for the maker's matching service): counts the poruthams of
 * two births from the Moon's nakshatra and sign of each (through the av.* stand-in). Porutham
 * types 1 (Kerala) and 2 (South Indian) count the ten poruthams, one point each; type 3 (North
 * Indian) the eight kootas, 36 points. Yoni koota is reduced to same 4, enemies 0, others 2, and
 * Vashya to the vasya signs: 2 same sign or both ways, 1 one way.
 */
package localserver;

import av.JMSClock.AstroMath;
import av.calc.ChartCalculator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PoruthamMatch {
    // Per nakshatra 1..27: gana (0 Deva, 1 Manushya, 2 Rakshasa), yoni animal, vedha partner
    private static final String GANA = "012101002211020202211022110";
    private static final int[] YONI = {0, 1, 2, 3, 3, 4, 5, 2, 5, 6, 6, 7, 8, 9, 8, 9, 10, 10, 4, 11, 12, 11, 13, 0, 13, 7, 1};
    // Enemy of each yoni animal: horse-buffalo, elephant-lion, sheep-monkey, serpent-mongoose,
    // dog-deer, cat-rat, cow-tiger
    private static final int[] ENEMY = {8, 13, 11, 12, 10, 6, 5, 9, 0, 7, 4, 2, 3, 1};
    private static final int[] VEDHA = {18, 17, 16, 15, 23, 22, 21, 20, 19, 27, 26, 25, 24, 5, 4, 3, 2, 1, 9, 8, 7, 6, 14, 13, 12, 11, 10};
    // Sign lords 1..12 (0 Sun, 1 Moon, 2 Mars, 3 Mercury, 4 Jupiter, 5 Venus, 6 Saturn) and the
    // natural relation of each lord to the others: F friend, N neutral, E enemy
    private static final int[] LORD = {2, 5, 3, 1, 0, 3, 5, 2, 4, 6, 6, 4};
    private static final String[] RELATION = {"FFFNFEE", "FFNFNNN", "FFFEFNN", "FENFNFN", "FFFEFEN", "EENFNFF", "EEEFNFF"};
    private static final int[][] VASYA = {{5, 8}, {4, 7}, {6}, {8, 9}, {7}, {12, 3}, {10, 6}, {4}, {12}, {1, 11}, {1}, {10}};
    // Gana koota by boy's and girl's gana
    private static final int[][] GANA_POINTS = {{6, 6, 1}, {5, 6, 0}, {1, 0, 6}};

    private PoruthamMatch() {
    }

    /** The answer to a matching request: names, the points of each porutham, total and maximum. */
    static String answer(JSONObject request) throws JSONException {
        double boyMoon = moon(request, "B"), girlMoon = moon(request, "G");
        int boyStar = AstroMath.getNakshatra(boyMoon), girlStar = AstroMath.getNakshatra(girlMoon);
        int boySign = AstroMath.getSign(boyMoon), girlSign = AstroMath.getSign(girlMoon);
        int count = (boyStar - girlStar + 27) % 27 + 1, signCount = (boySign - girlSign + 12) % 12 + 1;
        JSONArray list = new JSONArray();
        double total = 0, max;
        boolean rasi = signCount != 2 && signCount != 6 && signCount != 8 && signCount != 12;
        if (request.getInt("poruthamType") == 3) {
            int boyVarna = (boySign - 1) % 4 == 3 ? 4 : 3 - (boySign - 1) % 4, girlVarna = (girlSign - 1) % 4 == 3 ? 4 : 3 - (girlSign - 1) % 4;
            total += add(list, "Varna", boyVarna >= girlVarna ? 1 : 0, 1);
            total += add(list, "Vashya", boySign == girlSign ? 2 : (vasya(boySign, girlSign) ? 1 : 0) + (vasya(girlSign, boySign) ? 1 : 0), 2);
            total += add(list, "Tara", (tara(count) ? 1.5 : 0) + (tara((girlStar - boyStar + 27) % 27 + 1) ? 1.5 : 0), 3);
            total += add(list, "Yoni", YONI[boyStar - 1] == YONI[girlStar - 1] ? 4 : ENEMY[YONI[boyStar - 1]] == YONI[girlStar - 1] ? 0 : 2, 4);
            total += add(list, "Graha Maitri", maitri(LORD[boySign - 1], LORD[girlSign - 1]), 5);
            total += add(list, "Gana", GANA_POINTS[gana(boyStar)][gana(girlStar)], 6);
            total += add(list, "Bhakoot", rasi && signCount != 5 && signCount != 9 ? 7 : 0, 7);
            total += add(list, "Nadi", nadi(boyStar) != nadi(girlStar) ? 8 : 0, 8);
            max = 36;
        } else {
            total += add(list, "Dina", count % 9 % 2 == 0 ? 1 : 0, 1);
            total += add(list, "Gana", gana(boyStar) == gana(girlStar) || (gana(boyStar) != 2 && gana(girlStar) != 2) ? 1 : 0, 1);
            total += add(list, "Mahendra", count % 3 == 1 && count > 1 ? 1 : 0, 1);
            total += add(list, "Stree Deergha", count > 13 ? 1 : 0, 1);
            total += add(list, "Yoni", ENEMY[YONI[boyStar - 1]] != YONI[girlStar - 1] ? 1 : 0, 1);
            total += add(list, "Rasi", rasi ? 1 : 0, 1);
            total += add(list, "Rasyadhipati", maitri(LORD[boySign - 1], LORD[girlSign - 1]) >= 3 ? 1 : 0, 1);
            total += add(list, "Vasya", boySign == girlSign || vasya(boySign, girlSign) || vasya(girlSign, boySign) ? 1 : 0, 1);
            total += add(list, "Rajju", rajju(boyStar) != rajju(girlStar) ? 1 : 0, 1);
            total += add(list, "Vedha", VEDHA[boyStar - 1] != girlStar && VEDHA[girlStar - 1] != boyStar ? 1 : 0, 1);
            max = 10;
        }
        return new JSONObject().put("boy", request.getString("BName")).put("girl", request.getString("GName"))
                .put("boyStar", boyStar).put("girlStar", girlStar).put("poruthams", list).put("total", total).put("max", max).toString();
    }

    // Sidereal longitude of the Moon for the birth whose keys start with the prefix, in the zone of its place
    private static double moon(JSONObject request, String prefix) throws JSONException {
        double latitude = request.getDouble(prefix + "Latitude"), longitude = request.getDouble(prefix + "Longitude");
        double zone = LocalServer.zoneSeconds(latitude, longitude) / 3600.0;
        ChartCalculator calculator = new ChartCalculator();
        calculator.setBirth(request.getInt(prefix + "Birthday"), request.getInt(prefix + "BirthMonth"), request.getInt(prefix + "BirthYear"),
                request.getInt(prefix + "BirthHour"), request.getInt(prefix + "BirthMinute"), -zone - request.getInt(prefix + "Correction"));
        calculator.setLocation(-Math.toRadians(longitude), Math.toRadians(latitude), null);
        calculator.calculate();
        return calculator.getFirst().getPrimary()[1];
    }

    private static double add(JSONArray list, String name, double points, double max) throws JSONException {
        list.put(new JSONObject().put("name", name).put("points", points).put("max", max));
        return points;
    }

    private static int gana(int star) {
        return GANA.charAt(star - 1) - '0';
    }

    private static boolean vasya(int sign, int of) {
        for (int s : VASYA[of - 1]) {
            if (s == sign) {
                return true;
            }
        }
        return false;
    }

    private static boolean tara(int count) {
        int tara = count % 9;
        return tara != 3 && tara != 5 && tara != 7;
    }

    // Graha maitri points of the two sign lords: both friends 5 ... both enemies 0
    private static double maitri(int boyLord, int girlLord) {
        String pair = "" + RELATION[boyLord].charAt(girlLord) + RELATION[girlLord].charAt(boyLord);
        double[] points = {5, 4, 1, 3, 0.5, 0};
        String[] pairs = {"FF", "FN", "FE", "NN", "NE", "EE"};
        for (int i = 0; i < pairs.length; i++) {
            if (pair.equals(pairs[i]) || pair.equals(new StringBuilder(pairs[i]).reverse().toString())) {
                return points[i];
            }
        }
        return 0;
    }

    private static int rajju(int star) {
        return new int[] {0, 1, 2, 3, 4, 3, 2, 1, 0}[(star - 1) % 9];
    }

    private static int nadi(int star) {
        return new int[] {0, 1, 2, 2, 1, 0}[(star - 1) % 6];
    }
}
