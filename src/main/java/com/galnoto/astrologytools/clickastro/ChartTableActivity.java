package com.galnoto.astrologytools.clickastro;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import av.calc.ChartCalculator;
import av.calc.common.ChartResult;
import av.common.text.Localizer;

import com.clickastro.tamil.astrology.R;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Base of the chart screens that show a table: builds its layout in code, a title bar tagged with
 * the screen's title, then the table under a header row of labels, and an optional note.
 */
public abstract class ChartTableActivity extends AvActivity {

    // Lord of each sign 1..12 in the chart's planet numbers (1 Moon, 2 Sun, 3 Mercury, 4 Venus,
    // 5 Mars, 6 Jupiter, 7 Saturn)
    static final int[] SIGN_LORD = {0, 5, 4, 3, 1, 2, 3, 4, 5, 6, 7, 7, 6};
    // Sun, Moon, Mars, Mercury, Jupiter, Venus, Saturn
    static final int[] PLANETS = {2, 1, 5, 3, 6, 4, 7};
    // Lagna, the seven planets, Rahu, Ketu
    static final int[] POINTS = {10, 2, 1, 5, 3, 6, 4, 7, 8, 9};

    TitleBar titleBar;
    TableLayout tableLayout;

    final void showTable(String title, String[] labels, String[][] rows, String note) {
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout barLayout = new LinearLayout(this);
        barLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.titleBarHeight)));
        titleBar = new TitleBar(this);
        titleBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Set before the first measure: TitleBar reads its tag there
        titleBar.setTag(title);
        barLayout.addView(titleBar);
        rootLayout.addView(barLayout);

        tableLayout = new TableLayout(this);
        addRow(labels, Typeface.BOLD);
        for (String[] row : rows) {
            addRow(row, Typeface.NORMAL);
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView sideScroll = new HorizontalScrollView(this);
        sideScroll.addView(tableLayout);
        content.addView(sideScroll);
        if (note != null) {
            TextView noteView = cell(note, Typeface.NORMAL);
            noteView.setPadding(10, 20, 10, 10);
            content.addView(noteView);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        rootLayout.addView(scrollView);
        setContentView(rootLayout);
        AppUtils.initActivity(this);
        AppUtils.track("/" + title, this);
    }

    private void addRow(String[] texts, int style) {
        TableRow row = new TableRow(this);
        for (String text : texts) {
            row.addView(cell(text, style));
        }
        tableLayout.addView(row);
    }

    private TextView cell(String text, int style) {
        TextView textView = new TextView(this);
        textView.setPadding(10, 6, 10, 6);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(AppUtils.typeface, style);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppSettings.bodyTextSize);
        textView.setText(text);
        return textView;
    }

    static String planetName(int planet) {
        return Localizer.getString(LanguageConfig.language, "Planet[" + planet + "]");
    }

    static String signName(int sign) {
        return Localizer.getString(LanguageConfig.language, "Zodiac[" + sign + "]");
    }

    static String starName(int star) {
        return Localizer.getString(LanguageConfig.language, "Star[" + star + "]");
    }

    /** Sign and degrees in it, e.g. "Leo 12:05". */
    static String position(double longitude) {
        return signName((int) (longitude / 30) + 1) + " " + Localizer.formatNumber(longitude % 30, 1);
    }

    /** House of a sign counted from another, 1..12. */
    static int house(int sign, int fromSign) {
        return (sign - fromSign + 12) % 12 + 1;
    }

    /** Zone of the default place in hours, east negative, as the chart calculator takes it. */
    static double placeZone() {
        // Default place strings have fixed widths, as saveDefaultPlace reads them: "05.30E"
        double zone = Integer.parseInt(AppUtils.timeZone.substring(0, 2)) + Integer.parseInt(AppUtils.timeZone.substring(3, 5)) / 60.0;
        return AppUtils.timeZone.substring(5).trim().equalsIgnoreCase("E") ? -zone : zone;
    }

    /** The present moment as the wall time at the default place (a calendar kept in UTC). */
    static Calendar placeTime() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(System.currentTimeMillis() - (long) (placeZone() * 3600000));
        return calendar;
    }

    /** The chart of a wall time at the default place. */
    static ChartResult chartAt(Calendar time) {
        // "077.13E" and "28.40N"; east longitude and south latitude are negative
        double longitude = Math.toRadians(Integer.parseInt(AppUtils.longitude.substring(0, 3))
                + Integer.parseInt(AppUtils.longitude.substring(4, 6)) / 60.0);
        double latitude = Math.toRadians(Integer.parseInt(AppUtils.latitude.substring(0, 2))
                + Integer.parseInt(AppUtils.latitude.substring(3, 5)) / 60.0);
        ChartCalculator chartCalculator = new ChartCalculator();
        chartCalculator.setBirth(time.get(Calendar.DAY_OF_MONTH), time.get(Calendar.MONTH) + 1, time.get(Calendar.YEAR),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), placeZone());
        chartCalculator.setLocation(AppUtils.longitude.substring(6).trim().equalsIgnoreCase("E") ? -longitude : longitude,
                AppUtils.latitude.substring(5).trim().equalsIgnoreCase("S") ? -latitude : latitude, AppUtils.ephemerisData);
        chartCalculator.calculate();
        ChartResult chartResult = new ChartResult();
        chartResult.primary = chartCalculator.getFirst().getPrimary();
        chartResult.secondary = chartCalculator.getSecond().getSecondary();
        return chartResult;
    }
}
