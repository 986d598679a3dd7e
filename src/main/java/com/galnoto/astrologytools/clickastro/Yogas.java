/*
 * Checks a fixed table of twelve yogas against a chart given as longitudes indexed by body number,
 * turning each longitude into a sign first. load() checks the shared AppUtils.planetLongitudes so
 * that names.get(i) belongs to catalog.codes[i + 1]. getInfo() checks one code against any chart
 * passed to it. In every table, slot 0 is empty, so codes run from 1.
 */
package com.galnoto.astrologytools.clickastro;

import av.JMSClock.AstroMath;
import av.Yoga.YogaInfo;

import java.util.ArrayList;

/**
 * The yoga catalogue: a set of classical yogas, each with the rules that make it, checked against
 * the signs of the current chart. load() lists the names of the yogas the chart holds; their codes
 * are in catalog.codes from index 1 on.
 */
public final class Yogas {
    // Bodies: 1 Moon, 2 Sun, 3 Mercury, 4 Venus, 5 Mars, 6 Jupiter, 7 Saturn, 10 ascendant
    private static final String[] NAMES = {"", "Gaja Kesari Yoga", "Budha Aditya Yoga", "Chandra Mangala Yoga",
        "Ruchaka Yoga", "Bhadra Yoga", "Hamsa Yoga", "Malavya Yoga", "Sasa Yoga", "Sunapha Yoga", "Anapha Yoga",
        "Durudhura Yoga", "Kemadruma Yoga"};
    /**
     * Rule text for each code, shown to the user. holds() tests the same conditions in code, so a
     * change here needs the matching change there.
     */
    private static final String[][] RULES = {{},
        {"Jupiter in a kendra (1st, 4th, 7th or 10th house) from the Moon"},
        {"The Sun and Mercury in the same sign"},
        {"The Moon and Mars in the same sign"},
        {"Mars in Aries, Scorpio or Capricorn", "Mars in a kendra from the ascendant"},
        {"Mercury in Gemini or Virgo", "Mercury in a kendra from the ascendant"},
        {"Jupiter in Sagittarius, Pisces or Cancer", "Jupiter in a kendra from the ascendant"},
        {"Venus in Taurus, Libra or Pisces", "Venus in a kendra from the ascendant"},
        {"Saturn in Capricorn, Aquarius or Libra", "Saturn in a kendra from the ascendant"},
        {"Mars, Mercury, Jupiter, Venus or Saturn in the 2nd house from the Moon"},
        {"Mars, Mercury, Jupiter, Venus or Saturn in the 12th house from the Moon"},
        {"Mars, Mercury, Jupiter, Venus or Saturn in the 2nd house from the Moon",
            "Mars, Mercury, Jupiter, Venus or Saturn in the 12th house from the Moon"},
        {"None of Mars, Mercury, Jupiter, Venus and Saturn in the 2nd or the 12th house from the Moon"}};
    /**
     * One description per code, in the same order as NAMES.
     */
    private static final String[] DESCRIPTIONS = {"",
        "Gives intelligence, wealth and a lasting good name.",
        "Gives learning, skill in speech and a good reputation.",
        "Gives earnings through enterprise and trade.",
        "One of the five great-person yogas: courage, strength and leadership.",
        "One of the five great-person yogas: intellect, eloquence and learning.",
        "One of the five great-person yogas: virtue, wisdom and respect.",
        "One of the five great-person yogas: comfort, arts and a happy family life.",
        "One of the five great-person yogas: authority and command over others.",
        "Gives self-earned wealth and a good name.",
        "Gives health, good manners and renown.",
        "Gives wealth, comforts and generosity.",
        "Brings struggles and changing fortunes unless other factors relieve it."};
    /**
     * The body tested by each kendra yoga, codes 4 to 8 (Mars, Mercury, Jupiter, Venus, Saturn).
     * Slots 0 to 3 are not read by codes 1 to 3, which have their own cases.
     */
    private static final int[] KENDRA_PLANET = {0, 0, 0, 0, 5, 3, 6, 4, 7};
    /**
     * The signs each kendra planet must occupy, matching the rule text when 1 is Aries. For
     * example, code 4 (Mars) needs sign 1, 8 or 10.
     */
    private static final int[][] KENDRA_SIGNS = {{}, {}, {}, {}, {1, 8, 10}, {3, 6}, {9, 12, 4}, {2, 7, 12}, {10, 11, 7}};

    /**
     * Names of the yogas the chart holds, in ascending code order.
     */
    public ArrayList names = new ArrayList();
    public final Catalog catalog = new Catalog();

    public static final class Catalog {
        /**
         * Starts with only the empty slot 0, so before load() it lists no yoga.
         */
        public int[] codes = new int[1];
    }

    /** Lists the yogas the current chart holds. */
    public void load() {
        names.clear();
        ArrayList<Integer> codes = new ArrayList<Integer>();
        for (int code = 1; code < NAMES.length; code++) {
            if (holds(code, AppUtils.planetLongitudes)) {
                names.add(NAMES[code]);
                codes.add(code);
            }
        }
        // One extra slot keeps index 0 empty. For example, if only codes 2 and 9 hold, names is
        // [Budha Aditya Yoga, Sunapha Yoga] and codes is [0, 2, 9].
        catalog.codes = new int[codes.size() + 1];
        for (int i = 0; i < codes.size(); i++) {
            catalog.codes[i + 1] = codes.get(i);
        }
    }

    /** The yoga of the given code; its name says whether the chart holds it. */
    public YogaInfo getInfo(int code, double[] horoscope) {
        YogaInfo info = new YogaInfo();
        // The yoga's details are returned even when the chart lacks it; only the suffix marks the
        // absence.
        info.name = NAMES[code] + (holds(code, horoscope) ? "" : " (not present)");
        info.ruleCount = RULES[code].length;
        // Rules are stored from index 1, so rules[1] is the first condition and rules[0] stays
        // null.
        info.rules = new String[info.ruleCount + 1];
        System.arraycopy(RULES[code], 0, info.rules, 1, info.ruleCount);
        info.description = DESCRIPTIONS[code];
        return info;
    }

    /** Whether the chart whose longitudes are given makes the yoga. */
    static boolean holds(int code, double[] longitudes) {
        // Slot 0 is unused and slots 1 to 10 hold the signs by body number, so longitudes needs at
        // least 11 entries.
        int[] sign = new int[11];
        for (int p = 1; p <= 10; p++) {
            sign[p] = AstroMath.getSign(longitudes[p]);
        }
        boolean second = false, twelfth = false;
        // Bodies 3 to 7 are Mercury, Mars, Jupiter, Venus and Saturn. A single one of them in the
        // 2nd or 12th house from the Moon's sign (sign[1]) sets the flag.
        for (int p = 3; p <= 7; p++) {
            second |= ChartHelper.house(sign[p], sign[1]) == 2;
            twelfth |= ChartHelper.house(sign[p], sign[1]) == 12;
        }
        switch (code) {
            case 1:
                // A kendra is tested as house % 3 == 1, which matches houses 1, 4, 7 and 10. For
                // example, house 7 gives 1, and house 5 gives 2 and fails.
                return ChartHelper.house(sign[6], sign[1]) % 3 == 1;
            case 2:
                // Sun is body 2 and Mercury is body 3.
                return sign[2] == sign[3];
            case 3:
                // Moon is body 1 and Mars is body 5.
                return sign[1] == sign[5];
            case 9:
                return second;
            case 10:
                return twelfth;
            case 11:
                return second && twelfth;
            case 12:
                return !second && !twelfth;
            default:
                int planet = KENDRA_PLANET[code];
                boolean strong = false;
                for (int s : KENDRA_SIGNS[code]) {
                    strong |= sign[planet] == s;
                }
                // The kendra is counted from the ascendant's sign in slot 10. For example, Mars in
                // sign 10 passes the sign test, then must also fall in house 1, 4, 7 or 10 from
                // the ascendant.
                return strong && ChartHelper.house(sign[planet], sign[10]) % 3 == 1;
        }
    }
}
