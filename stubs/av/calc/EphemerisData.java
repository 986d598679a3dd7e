/*
 * Stand-in (maker's library av.calc): the ayanamsa settings the chart engine honours. Type 0 is
 * Lahiri; any other type counts from the base year at the given precession (arc seconds a year).
 */
package av.calc;

public class EphemerisData {
    public int ayanamsa;
    public int baseYear;
    public double precession;

    public EphemerisData(int ayanamsa, int baseYear, double precession) {
        this.ayanamsa = ayanamsa;
        this.baseYear = baseYear;
        this.precession = precession;
    }
}
