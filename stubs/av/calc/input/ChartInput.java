/* Stand-in (maker's library av.calc.input): carries the birth record handed to the chart engine. */
package av.calc.input;

public class ChartInput {
    public final Object record;

    public ChartInput(Object record) {
        this.record = record;
    }
}
