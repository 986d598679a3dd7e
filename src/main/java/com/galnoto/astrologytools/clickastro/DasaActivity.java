package com.galnoto.astrologytools.clickastro;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import av.JMSClock.AstroMath;
import av.common.text.Localizer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Vimshottari dasa periods. The first level lists the nine dasas from the lord of the Moon's
 * nakshatra, the first one begun before the birth by the part of the nakshatra the Moon has
 * crossed; a tap lists the sub-periods of a period (bhukti, paryanthar, sukshma), each lord's share
 * in proportion to its years, starting with the period's own lord.
 */
public class DasaActivity extends ChartScreenActivity implements AdapterView.OnItemClickListener {
    static final String[] TITLES = {"Dasa", "Dasa Bhukti", "Dasa Paryanthar", "Dasa Sukshma"};
    static final double YEAR = 365.25 * 86400000;

    int level;
    // Lord (index into AstroMath.LORDS), start (ms) and length (years) of each listed period
    final int[] lords = new int[9];
    final long[] starts = new long[9];
    final double[] years = new double[9];

    @Override
    protected String title() {
        level = getIntent().getIntExtra("level", 0);
        return TITLES[level];
    }

    @Override
    protected void show() {
        int lord = getIntent().getIntExtra("lord", 0);
        double length = getIntent().getDoubleExtra("years", 120);
        long start = getIntent().getLongExtra("start", 0);
        if (level == 0) {
            double span = 360 / 27.0, moon = AppUtils.planetLongitudes[1];
            lord = (int) (moon / span) % 9;
            Calendar birth = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            birth.clear();
            birth.set(AppUtils.birthData.year, AppUtils.birthData.month - 1, AppUtils.birthData.day,
                    AppUtils.birthData.hour, AppUtils.birthData.minute);
            start = birth.getTimeInMillis() - (long) (moon % span / span * AstroMath.YEARS[lord] * YEAR);
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String[] rows = new String[9];
        for (int i = 0; i < 9; i++) {
            lords[i] = (lord + i) % 9;
            years[i] = level == 0 ? AstroMath.YEARS[lords[i]] : length * AstroMath.YEARS[lords[i]] / 120;
            starts[i] = start;
            start += (long) (years[i] * YEAR);
            rows[i] = Localizer.getString(AppUtils.language, "Planet[" + AstroMath.LORDS[lords[i]] + "]")
                    + "   " + format.format(new Date(starts[i])) + " - " + format.format(new Date(start));
        }
        ListView list = new ListView(this);
        list.setAdapter(new DasaListAdapter(this, this, rows));
        list.setOnItemClickListener(this);
        content.addView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (level + 1 < TITLES.length) {
            Intent intent = new Intent(this, DasaActivity.class);
            intent.putExtra("level", level + 1);
            intent.putExtra("lord", lords[position]);
            intent.putExtra("start", starts[position]);
            intent.putExtra("years", years[position]);
            startActivity(intent);
        }
    }
}
