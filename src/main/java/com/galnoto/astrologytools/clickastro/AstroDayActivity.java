package com.galnoto.astrologytools.clickastro;

import static com.galnoto.astrologytools.clickastro.ChartHelper.*;

import android.content.res.Resources;

import av.JMSClock.AstroMath;
import av.calc.common.ChartResult;
import av.common.text.Localizer;

import com.clickastro.tamil.astrology.R;

import java.util.Calendar;

/**
 * "Astro Day": today's panchanga at the default place: weekday, tithi, nakshatra, yoga, karana,
 * with the times of sunrise and sunset.
 */
public class AstroDayActivity extends MomentScreenActivity {

    @Override
    protected String title() {
        return "Astro Day";
    }

    @Override
    protected void show(Calendar moment) {
        // AstroDayBy "1" names the day by the elements that prevail at its sunrise, as almanacs
        // do; any other value takes those of the present moment
        ChartResult chart = AppUtils.astroDayBy.trim().equals("1") ? sunriseChart(moment) : chartAt(moment);
        double[] longitudes = chart.primary;
        String[] values = {getResources().getStringArray(R.array.weekday_names)[(int) chart.secondary[4]],
                tithiName(getResources(), tithi(longitudes)), starName(AstroMath.getNakshatra(longitudes[1])),
                getResources().getStringArray(R.array.yoga_names)[yoga(longitudes) - 1],
                getResources().getStringArray(R.array.karana_names)[karana(longitudes)],
                Localizer.formatNumber(chart.secondary[2], 1), Localizer.formatNumber(chart.secondary[3], 1)};
        String[] names = getResources().getStringArray(R.array.astroday_labels);
        String[][] rows = new String[values.length][];
        for (int i = 0; i < values.length; i++) {
            rows[i] = new String[] {names[i], values[i]};
        }
        showTable(date(moment) + "  " + AppUtils.place, null, rows, null);
    }

    static String date(Calendar day) {
        return String.format("%02d/%02d/%d", day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR));
    }

    /** The chart of the sunrise of a day at the default place. */
    static ChartResult sunriseChart(Calendar day) {
        Calendar time = (Calendar) day.clone();
        double sunrise = chartAt(time).secondary[2];
        time.set(Calendar.HOUR_OF_DAY, (int) sunrise);
        time.set(Calendar.MINUTE, (int) (sunrise * 60) % 60);
        return chartAt(time);
    }

    // The Moon's distance ahead of the Sun, 0-360 degrees
    static double elongation(double[] longitudes) {
        return ((longitudes[1] - longitudes[2]) % 360 + 360) % 360;
    }

    // Tithi 1..30: each 12 degrees of elongation; 1..15 the bright half, 16..30 the dark half
    static int tithi(double[] longitudes) {
        return (int) (elongation(longitudes) / 12) + 1;
    }

    // Yoga 1..27: the sum of the Sun's and Moon's longitudes in parts of 13 deg 20 min
    static int yoga(double[] longitudes) {
        return (int) ((longitudes[1] + longitudes[2]) % 360 * 27 / 360) + 1;
    }

    // Karana, index in karana_names: each 6 degrees of elongation is a karana; the first is
    // Kimstughna, the last three Shakuni, Chatushpada and Naga, and the 56 between them repeat
    // the seven movable karanas from Bava
    static int karana(double[] longitudes) {
        int half = (int) (elongation(longitudes) / 6);
        return half == 0 ? 10 : half > 56 ? half - 50 : (half - 1) % 7;
    }

    static String tithiName(Resources resources, int tithi) {
        return resources.getStringArray(R.array.paksha_names)[(tithi - 1) / 15] + " "
                + resources.getStringArray(R.array.tithi_names)[tithi == 30 ? 15 : (tithi - 1) % 15];
    }
}
