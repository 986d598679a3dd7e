package com.galnoto.astrologytools.clickastro;

import av.JMSClock.AstroMath;

/**
 * The bhava chart: each planet in the house it falls in, counted from the ascendant, drawn in the
 * sign of that house. BhavaType 0 centres the first house on the ascendant, any other value starts
 * it there.
 */
public class BhavaActivity extends RasiActivity {

    @Override
    protected String title() {
        return "Bhava Chart";
    }

    @Override
    protected int sign(int p) {
        double ascendant = AppUtils.planetLongitudes[10];
        double start = "0".equals(AppUtils.bhavaType.trim()) ? ascendant - 15 : ascendant;
        int house = (int) (((AppUtils.planetLongitudes[p] - start) % 360 + 360) % 360 / 30);
        return (AstroMath.getSign(ascendant) - 1 + house) % 12 + 1;
    }
}
