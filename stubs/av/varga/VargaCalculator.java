/* Stand-in (maker's library av.varga): the sixteen divisional signs by the classical rules. */
package av.varga;

public class VargaCalculator {
    // Divisions in the order of varga 1..16: D1, D2, D3, D4, D7, D9, D10, D12, D16, D20, D24, D27,
    // D30, D40, D45, D60
    private static final int[] PARTS = {1, 2, 3, 4, 7, 9, 10, 12, 16, 20, 24, 27, 30, 40, 45, 60};
    // Trimsamsa: where each portion ends and the sign of its lord, for odd and for even signs
    private static final double[][] TRIMSAMSA_ENDS = {{5, 12, 20, 25, 30}, {5, 10, 18, 25, 30}};
    private static final int[][] TRIMSAMSA_SIGNS = {{2, 6, 12, 10, 8}, {1, 11, 9, 3, 7}};

    /** Sign 1..12 of a sidereal longitude in varga 1..16. */
    public static int getVargaSign(double longitude, int varga) {
        int sign = (int) (longitude / 30) % 12 + 1, n = PARTS[varga - 1];
        int part = (int) (longitude % 30 * n / 30), odd = sign % 2, mode = (sign - 1) % 3, step = 1, start;
        switch (n) {
            case 2:
                return (odd == 1) == (part == 0) ? 5 : 4;
            case 3:
                step = 4;
                start = sign;
                break;
            case 4:
                step = 3;
                start = sign;
                break;
            case 7:
                start = odd == 1 ? sign : sign + 6;
                break;
            case 9:
            case 27:
                start = (sign - 1) * n + 1;
                break;
            case 10:
                start = odd == 1 ? sign : sign + 8;
                break;
            case 16:
            case 45:
                start = 1 + 4 * mode;
                break;
            case 20:
                start = new int[] {1, 9, 5}[mode];
                break;
            case 24:
                start = odd == 1 ? 5 : 4;
                break;
            case 30:
                int k = 0;
                while (k < 4 && longitude % 30 >= TRIMSAMSA_ENDS[odd][k]) {
                    k++;
                }
                return TRIMSAMSA_SIGNS[odd][k];
            case 40:
                start = odd == 1 ? 1 : 7;
                break;
            default:
                start = sign;
        }
        return (start - 1 + part * step) % 12 + 1;
    }

    /** Indexed by planet 1..11: true where the rasi and navamsa signs are the same. */
    public static boolean[] findVargottama(double[] longitudes) {
        boolean[] found = new boolean[12];
        for (int i = 1; i <= 11; i++) {
            found[i] = getVargaSign(longitudes[i], 1) == getVargaSign(longitudes[i], 6);
        }
        return found;
    }
}
