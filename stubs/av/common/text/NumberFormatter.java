/* Stand-in (maker's library av.common.text): number rounding. */
package av.common.text;

public class NumberFormatter {
    public static double round(double value, int decimals) {
        double scale = Math.pow(10, decimals);
        return Math.round(value * scale) / scale;
    }
}
