package com.galnoto.astrologytools.clickastro;

import static com.galnoto.astrologytools.clickastro.ChartHelper.*;

import av.JMSClock.AstroMath;

import com.clickastro.tamil.astrology.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * "Muhurtham": the coming days at the default place whose tithi and nakshatra at sunrise are both
 * counted auspicious.
 */
public class MuhurthamActivity extends ChartScreenActivity {

    static final int DAYS = 30;
    // Tithis of either half that are good for a beginning: not the Rikta tithis (4, 9, 14), the
    // 1st, 6th, 8th, 12th, the full or the new Moon
    static final String GOOD_TITHIS = ",2,3,5,7,10,11,13,";
    // Nakshatras of the fixed, movable, soft and light groups
    static final String GOOD_STARS = ",1,4,5,7,8,12,13,14,15,17,21,22,23,24,26,27,";

    @Override
    protected String title() {
        return "Muhurtham";
    }

    @Override
    protected void show() {
        Calendar day = placeTime();
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < DAYS; i++) {
            double[] longitudes = AstroDayActivity.sunriseChart(day).primary;
            int tithi = AstroDayActivity.tithi(longitudes);
            int star = AstroMath.getNakshatra(longitudes[1]);
            // A day qualifies when both the tithi (counted within its half) and the Moon's
            // nakshatra at its sunrise are among the auspicious ones above
            if (GOOD_TITHIS.contains("," + ((tithi - 1) % 15 + 1) + ",") && GOOD_STARS.contains("," + star + ",")) {
                rows.add(new String[] {AstroDayActivity.date(day),
                        getResources().getStringArray(R.array.weekday_names)[day.get(Calendar.DAY_OF_WEEK) - 1],
                        AstroDayActivity.tithiName(getResources(), tithi), starName(star)});
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        showTable(null, getResources().getStringArray(R.array.muhurtham_labels), rows.toArray(new String[0][]), null);
    }

    @Override
    public void onSwipe(int direction) {
        // Muhurtham stands outside the chart screens' swipe order
    }
}
