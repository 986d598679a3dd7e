package com.galnoto.astrologytools.clickastro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartTablesTest {
    // Meeus' lunar example (Astronomical Algorithms, ex. 47.a): 12 April 1992, 0h, Moon at 133.16 deg
    // tropical, less the Lahiri ayanamsa (23.76 deg) 109.40: Cancer, Ashlesha (106.67-120) pada 1.
    // The Sun is near 22.6 Aries tropical, 358.6 sidereal: Pisces, Revati pada 4. At Greenwich
    // (51 deg 29' N) sidereal time 13h18m puts 25 Scorpio on the ascendant; Jupiter is retrograde.
    private static final String MEEUS = "DOB=12/04/1992|TOB=00:00|Place=Greenwich|TZone=00:00:E|TCorr=0|Long=000:00:E|Lat=51:29:N|Name=A|Gender=M";
    private static final String DELHI = "DOB=05/03/1990|TOB=10:30|Place=Delhi|TZone=05:30:E|TCorr=0|Long=077:13:E|Lat=28:40:N|Name=B|Gender=F";

    private static PlanetPositionTable spudam(String birth) {
        AppUtils.gulikan = "No";
        AppUtils.setCurrentData(birth);
        new AppUtils().refresh();
        return new PlanetPositionTable();
    }

    @Test
    public void aKnownBirthPutsSunMoonAndAscendantInTheirSignsAndStars() {
        PlanetPositionTable table = spudam(MEEUS);
        assertEquals(10, table.table.length);
        assertEquals("La|Scorpio", table.table[0][0] + "|" + table.table[0][1]);
        assertEquals("Su|Pisces|Revati/4", table.table[1][0] + "|" + table.table[1][1] + "|" + table.table[1][3]);
        assertEquals("Mo|Cancer|Ashlesha/1", table.table[2][0] + "|" + table.table[2][1] + "|" + table.table[2][3]);
        assertEquals("Ju", table.table[5][0]);
        assertEquals("  *  ", table.table[5][4]);
        assertEquals(" ", table.table[1][4]);
        assertFalse(Arrays.deepEquals(table.table, spudam(DELHI).table));
    }

    @Test
    public void subLordsChangeAtTheVimshottariShareOfTheStar() {
        // Ashwini (Ketu's star) gives Ketu 7/120 of its 13 deg 20': the Venus sub starts at 0 deg 46' 40"
        double[] longitudes = new double[45];
        longitudes[10] = 0.7777;
        longitudes[1] = 0.7778;
        longitudes[2] = 13.34;
        AppUtils.planetLongitudes = longitudes;
        NakshatraSubLordTable table = new NakshatraSubLordTable();
        assertArrayEquals(new String[] {"Planet", "Star", "Star Lord", "Sub Lord", "Sub Sub Lord"}, table.labels);
        // the last sub-sub of Ketu's sub is Mercury's, the first of Venus' sub is Venus'
        assertArrayEquals(new String[] {"La", "Ashwini", "Ke", "Ke", "Me"}, table.table[0]);
        assertArrayEquals(new String[] {"Mo", "Ashwini", "Ke", "Ve", "Ve"}, table.table[1]);
        assertArrayEquals(new String[] {"Su", "Bharani", "Ve", "Ve", "Ve"}, table.table[2]);
    }

    @Test
    public void vargasSplitAtTheSignEdgeAndCountOddSignsAndVargottama() {
        double[] longitudes = new double[45];
        Arrays.fill(longitudes, 15.0);
        longitudes[1] = 29.99;
        longitudes[2] = 30.0;
        longitudes[3] = 1.0;
        AppUtils.planetLongitudes = longitudes;
        ShodasaVargaTable table = new ShodasaVargaTable();
        assertEquals("Navamsa", table.rowLabels[5]);
        // the last navamsa of Aries is Sagittarius, the first of Taurus Capricorn
        assertEquals("09", table.vargaTable[5][1]);
        assertEquals("10", table.vargaTable[5][2]);
        // Trimsamsa: 25-30 of an odd sign is Venus' Libra, 0-5 of an even sign Venus' Taurus
        assertEquals("07", table.vargaTable[12][1]);
        assertEquals("02", table.vargaTable[12][2]);
        assertEquals("07", table.vargaTable[16][1]);
        assertEquals("04", table.vargaTable[16][2]);
        assertEquals("Mercury : Vargottama", table.vargottamNote);
    }

    @Test
    public void shadbalaRanksTheSevenPlanetsOfTheBirthAgainstTheirMinimum() {
        AppUtils.setCurrentData(DELHI);
        ShadbalaTable delhi = new ShadbalaTable();
        String[] ranks = new String[7];
        for (int i = 0; i < 7; i++) {
            ranks[i] = delhi.table[i][3];
        }
        Arrays.sort(ranks);
        assertArrayEquals(new String[] {"1", "2", "3", "4", "5", "6", "7"}, ranks);
        assertEquals("Me|7.0", delhi.table[2][0] + "|" + delhi.table[2][4]);
        AppUtils.setCurrentData(MEEUS);
        assertFalse(Arrays.deepEquals(delhi.table, new ShadbalaTable().table));
    }
}
