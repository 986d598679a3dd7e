/*
 * Lists the profile files saved in the app's private PERSON_DATA directory, sorted by name. A tap
 * stores the tapped file's full path in AppSettings.openedFilePath, sets RESULT_OK and closes, so
 * the calling screen reads the choice when its result arrives. The names array is both the
 * adapter's data and the lookup on a tap.
 */
package com.galnoto.astrologytools.clickastro;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.clickastro.tamil.astrology.R;

import java.io.File;
import java.util.Arrays;

/**
 * "Saved Files": lists the saved profiles (PERSON_DATA); a tap makes the file the chosen one
 * (AppSettings.openedFilePath) and returns RESULT_OK to the screen that asked.
 */
public class FileOpenActivity extends AvActivity implements AdapterView.OnItemClickListener {
    /**
     * File names in PERSON_DATA in the order they are displayed, so a tapped row's position
     * indexes this array directly.
     */
    String[] names;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTag("Saved Files");
        layout.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.titleBarHeight));
        // getDir creates the directory when it is missing, so with nothing saved the list is
        // empty.
        names = getDir("PERSON_DATA", MODE_PRIVATE).list();
        // The sort ignores case, so "b.dat" and "A.dat" show as A.dat then b.dat, not in raw
        // character order.
        Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
        layout.addView(list);
        setContentView(layout);
        AppUtils.trackScreen("/SavedFiles", this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rebuilds the absolute path from the directory and the sorted name at the tapped
        // position.
        AppSettings.openedFilePath = new File(getDir("PERSON_DATA", MODE_PRIVATE), names[position]).getPath();
        setResult(RESULT_OK);
        finish();
    }
}
