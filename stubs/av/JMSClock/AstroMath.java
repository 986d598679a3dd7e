/* Stand-in (maker's library av.JMSClock): sign, nakshatra, pada and star lord of a sidereal longitude. */
package av.JMSClock;

public class AstroMath {
    // Vimshottari lords from the first nakshatra on (1 Moon, 2 Sun, 3 Mercury, 4 Venus, 5 Mars,
    // 6 Jupiter, 7 Saturn, 8 Rahu, 9 Ketu) and their years, 120 in all
    public static final int[] LORDS = {9, 4, 2, 1, 5, 8, 6, 7, 3};
    public static final int[] YEARS = {7, 20, 6, 10, 7, 18, 16, 19, 17};

    /** 1 Aries .. 12 Pisces. */
    public static int getSign(double longitude) {
        return (int) (longitude / 30) % 12 + 1;
    }

    /** 1 Ashwini .. 27 Revati. */
    public static int getNakshatra(double longitude) {
        return (int) (longitude * 27 / 360) % 27 + 1;
    }

    public static int getPada(double longitude) {
        return (int) (longitude * 108 / 360) % 4 + 1;
    }

    public static int getStarLord(int nakshatra) {
        return LORDS[(nakshatra - 1) % 9];
    }
}
