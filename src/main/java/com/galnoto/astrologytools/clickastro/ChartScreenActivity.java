/*
 * Base for the chart screens. onCreate builds the frame, computes title() and then calls the
 * subclass's show() once. Each horoscope applied later clears content and calls show() again, so
 * show() should only add views to content. DasaActivity relies on title() running first, because
 * title() sets its level. All touches pass through a SwipeDetector before normal dispatch.
 * showTable gives subclasses a scrolling text table built from plain strings.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.clickastro.tamil.astrology.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A chart screen of the home grid: a TitleBar tagged with the screen's title over the content
 * that show() builds from the current horoscope. A swipe right to left opens the next screen of
 * the grid, left to right the previous one; a file opened from the title bar's menu is shown at
 * once.
 */
public abstract class ChartScreenActivity extends AvActivity implements SwipeListener, HoroscopeCallback {

    /** The chart screens in the order of the home grid (positions 0 to 16). */
    static final Class[] SCREENS = {FreeHoroscopeActivity.class, RasiActivity.class, AmsakaActivity.class,
        BhavaActivity.class, SpudamActivity.class, NatureActivity.class, PrashnaActivity.class, DasaActivity.class,
        AstroTimeActivity.class, AstroDayActivity.class, PapaPointsActivity.class, BhavabalaActivity.class,
        ShadbalaActivity.class, AshtaVargaActivity.class, ShodasaVargaActivity.class, YogasActivity.class,
        SubLordActivity.class};

    /**
     * Tagged with the screen's title, and given this activity as its HoroscopeCallback.
     */
    protected TitleBar titleBar;
    protected FrameLayout content;
    private SwipeDetector swipeDetector;
    private SharedPreferences prefs;

    /** The title PersonalDataActivity.openSelectedScreen compares with. */
    protected abstract String title();

    /** Fills content from the current horoscope. */
    protected abstract void show();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_screen);
        prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);
        titleBar = new TitleBar(this);
        titleBar.setTag(title());
        // Set before show() runs, so the bar can call back into applyHoroscopeData, saveLastData
        // and openFileChooser on this activity.
        titleBar.horoscopeCallback = this;
        ((FrameLayout) findViewById(R.id.titleBarFrame)).addView(titleBar);
        content = (FrameLayout) findViewById(R.id.chartContent);
        swipeDetector = new SwipeDetector(this, this);
        AppUtils.initActivity(this);
        // Runs after initActivity and after title() has been called for the tag, so subclass state
        // that title() sets is ready here.
        show();
        AppUtils.trackScreen("/" + title(), this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch reaches the detector first, even over child lists and scroll views, and is
        // then dispatched as usual.
        swipeDetector.filterTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onSwipe(int direction) {
        // In ModeZ access, swiping between screens is turned off.
        if (SCMainActivity.accessMode.equals(AccessMode.ModeZ)) return;
        // indexOf gives -1 for a class not in SCREENS. Then a direction-3 swipe opens SCREENS[0],
        // and direction 4 does nothing.
        int position = java.util.Arrays.asList(SCREENS).indexOf(getClass());
        // Direction 3 opens the next screen and 4 the previous one. For example, from RasiActivity
        // (1), a direction-3 swipe opens AmsakaActivity (2). Swipes past position 0 or 16 are
        // ignored.
        if (direction == 3 && position + 1 < SCREENS.length) {
            startActivity(new Intent(this, SCREENS[position + 1]));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else if (direction == 4 && position > 0) {
            startActivity(new Intent(this, SCREENS[position - 1]));
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    @Override
    public void onBackPressed() {
        AppUtils.handleBack(this);
    }

    @Override
    public void openFileChooser() {
        // Request code 1 is what onActivityResult checks for.
        startActivityForResult(new Intent(this, FileOpenActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The result intent is not read; the path comes from AppSettings.openedFilePath
            // instead.
            AppUtils.openDataFile(AppSettings.openedFilePath, this, this);
        }
    }

    @Override
    public void applyHoroscopeData(String data) {
        // The new data becomes current before the title bar's time is refreshed.
        AppUtils.setCurrentData(data);
        titleBar.setTime();
        // Clearing first keeps show() from stacking a second copy of the screen under the first.
        content.removeAllViews();
        show();
    }

    @Override
    public void saveLastData(String data) {
        SharedPreferences.Editor editor = prefs.edit();
        // Writes the three entries held in AppSettings.lastSavedEntries. The data argument is not
        // stored here but in the file below.
        for (int i = 0; i < 3; i++) {
            editor.putString("LastSaved[" + i + "]", AppSettings.lastSavedEntries[i]);
        }
        editor.commit();
        try {
            // The file sits in the app's private LastData directory, and each save overwrites it.
            FileOutputStream os = new FileOutputStream(new File(getDir("LastData", Context.MODE_PRIVATE), "last_data"));
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            os.write(data.getBytes());
            os.close();
        } catch (IOException e) {
        }
    }

    /** Shows a table: an optional heading, the column labels, then the rows; each scrolls both ways. */
    protected void showTable(String heading, String[] labels, String[][] rows, String footer) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // A null heading, labels or footer leaves that part out. rows must not be null, since it
        // is iterated directly.
        if (heading != null) layout.addView(cell(heading, true));
        TableLayout table = new TableLayout(this);
        if (labels != null) table.addView(row(labels, true));
        for (String[] values : rows) {
            table.addView(row(values, false));
        }
        layout.addView(table);
        if (footer != null) layout.addView(cell(footer, false));
        // The horizontal scroller sits inside the vertical one, so wide tables scroll sideways and
        // long ones scroll down.
        HorizontalScrollView horizontal = new HorizontalScrollView(this);
        horizontal.addView(layout);
        ScrollView vertical = new ScrollView(this);
        vertical.addView(horizontal);
        content.addView(vertical);
    }

    private TableRow row(String[] values, boolean bold) {
        TableRow row = new TableRow(this);
        for (String value : values) {
            row.addView(cell(value, bold));
        }
        return row;
    }

    private TextView cell(String text, boolean bold) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setPadding(8, 6, 8, 6);
        // Bold marks the heading and the label row; data rows and the footer use normal weight.
        view.setTypeface(AppUtils.typeface, bold ? Typeface.BOLD : Typeface.NORMAL);
        // The size is in dp, so it scales with screen density but not with the user's font-size
        // setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppSettings.bodyTextSize);
        return view;
    }
}
