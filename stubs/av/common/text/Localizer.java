/*
 * Stand-in (maker's library av.common.text): the chart tables' texts by language and key. Only
 * the English table is here; other languages fall back to it, and an unknown key reads as itself.
 */
package av.common.text;

import av.core.text.StringPadder;
import java.util.HashMap;
import java.util.Map;

public class Localizer {
    private static final Map<String, String> ENGLISH = new HashMap<>();

    static {
        put("SPlan", "Mo", "Su", "Me", "Ve", "Ma", "Ju", "Sa", "Ra", "Ke", "La", "Gu");
        put("Planet", "Moon", "Sun", "Mercury", "Venus", "Mars", "Jupiter", "Saturn", "Rahu", "Ketu", "Lagna", "Gulika");
        put("Zodiac", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius",
                "Capricorn", "Aquarius", "Pisces");
        put("Star", "Ashwini", "Bharani", "Krittika", "Rohini", "Mrigashira", "Ardra", "Punarvasu", "Pushya",
                "Ashlesha", "Magha", "Purva Phalguni", "Uttara Phalguni", "Hasta", "Chitra", "Swati", "Vishakha",
                "Anuradha", "Jyeshtha", "Mula", "Purva Ashadha", "Uttara Ashadha", "Shravana", "Dhanishta",
                "Shatabhisha", "Purva Bhadrapada", "Uttara Bhadrapada", "Revati");
        String[] labels = {"rPlanet", "Planet", "rRasi", "Rasi", "rLongitude", "Longitude", "rStar", "Star",
            "rPada", "Pada", "rRetro", "Retro", "rStarLord", "Star Lord", "rSubLord1", "Sub ", "rSubLord2", "Lord",
            "rShadBalaTable", "Shadbala", "rTotalShadbala", "Total Shadbala", "rTotalShadbalaRupas", "Total Rupas",
            "rRelativeRank", "Relative Rank", "rMinRequirement", "Min. Requirement",
            "rShodasaTable", "Shodasa Varga", "rHora", "Hora", "rDrekkana", "Drekkana", "rChathur", "Chathurthamsa",
            "rSaptamsa", "Saptamsa", "rNavamsa", "Navamsa", "rDasamsa", "Dasamsa", "rDwadasamsa", "Dwadasamsa",
            "rShodasamsa", "Shodasamsa", "rVimsamsa", "Vimsamsa", "rChathurvimsamsa", "Chathurvimsamsa",
            "rBhamsa", "Bhamsa", "rTrimsamsa", "Trimsamsa", "rKhavedamsa", "Khavedamsa", "rAkshavedamsa",
            "Akshavedamsa", "rShashtiamsa", "Shashtiamsa", "rOjarasi", "Odd Signs", "rVargottam", ": Vargottama",
            "rLogic", "Logic", "shZodiac[4]", "Cancer", "shZodiac[8]", "Scorpio"};
        for (int i = 0; i < labels.length; i += 2) {
            ENGLISH.put(labels[i], labels[i + 1]);
        }
    }

    private static void put(String name, String... values) {
        for (int i = 0; i < values.length; i++) {
            ENGLISH.put(name + "[" + (i + 1) + "]", values[i]);
        }
    }

    public static String getString(String language, String key) {
        return ENGLISH.getOrDefault(key, key);
    }

    /** Sexagesimal: 0 places gives whole units, 1 adds minutes, 2 seconds ("05:30", "05:30:15"). */
    public static String formatNumber(double value, int places) {
        StringBuilder text = new StringBuilder(pad(String.valueOf((int) value), 2));
        for (int i = 0; i < places; i++) {
            value = (value - (int) value) * 60;
            text.append(':').append(pad(String.valueOf((int) value), 2));
        }
        return text.toString();
    }

    public static String pad(String text, int width) {
        return StringPadder.pad(text, width);
    }
}
