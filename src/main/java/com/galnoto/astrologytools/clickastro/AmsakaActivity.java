package com.galnoto.astrologytools.clickastro;

import av.varga.VargaCalculator;

/**
 * The navamsa chart: the ascendant and the planets in their navamsa signs.
 */
public class AmsakaActivity extends RasiActivity {

    @Override
    protected String title() {
        return "Navamsa";
    }

    @Override
    protected int sign(int p) {
        return VargaCalculator.getVargaSign(AppUtils.planetLongitudes[p], 6);
    }
}
