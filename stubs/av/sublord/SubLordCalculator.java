/*
 * Stand-in (maker's library av.sublord): sub lords of the planets, dividing each nakshatra, and then
 * each sub, in the Vimshottari proportions starting from its own lord.
 */
package av.sublord;

import av.JMSClock.AstroMath;

public class SubLordCalculator {
    private final double[] longitudes;

    public SubLordCalculator(double[] longitudes) {
        this.longitudes = longitudes;
    }

    /** Each position is the planet's own, so the reference point leaves them as they are. */
    public SubLordCalculator relativeTo(int planet) {
        return this;
    }

    public Position getPosition(int planet) {
        return new Position(planet, longitudes[planet]);
    }

    public static final class Position {
        public int planet;
        private final double longitude;

        Position(int planet, double longitude) {
            this.planet = planet;
            this.longitude = longitude;
        }

        /** Level 1 is the sub lord, level 2 the sub-sub lord. */
        public int getSubLord(int level) {
            double span = 360.0 / 27, offset = longitude % span;
            int lord = (int) (longitude / span) % 9;
            for (int l = 0; l < level; l++) {
                for (int n = 0; n < 8 && offset >= span * AstroMath.YEARS[lord] / 120; n++) {
                    offset -= span * AstroMath.YEARS[lord] / 120;
                    lord = (lord + 1) % 9;
                }
                span = span * AstroMath.YEARS[lord] / 120;
            }
            return AstroMath.LORDS[lord];
        }
    }
}
