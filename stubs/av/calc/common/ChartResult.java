/*
 * Stand-in (maker's library av.calc.common): a computed chart, the planet slots and the day's data
 * of av.calc.ChartCalculator.
 */
package av.calc.common;

public class ChartResult {
    public double[] primary;
    public double[] secondary;
}
