/*
 * Shows the language names as a single-choice list with the current language checked. A tap stores
 * the row's code as the "Language" preference in "AppSettings", sets it in AppUtils, and closes
 * the screen.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.clickastro.tamil.astrology.R;

import java.util.Arrays;

/**
 * Grid "Language": the picked language is stored as the "Language" setting that startMainFlow
 * reads, and set in AppUtils, so the grid shows its labels when it resumes.
 */
public class LanguageActivity extends AvActivity implements AdapterView.OnItemClickListener {

    String[] languageCodes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        // The languages and language_codes resources must list their entries in the same order,
        // because a row's position selects its code.
        languageCodes = getResources().getStringArray(R.array.language_codes);
        ListView list = (ListView) findViewById(R.id.lstLanguage);
        list.setAdapter(ArrayAdapter.createFromResource(this, R.array.languages, android.R.layout.simple_list_item_single_choice));
        list.setItemChecked(Arrays.asList(languageCodes).indexOf(AppUtils.getLanguage()), true);
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Mode 0 is MODE_PRIVATE. commit writes the preference before finish, so it is in place
        // when the grid resumes.
        SharedPreferences.Editor editor = getSharedPreferences("AppSettings", 0).edit();
        editor.putString("Language", languageCodes[position]);
        editor.commit();
        AppUtils.setLanguage(languageCodes[position]);
        finish();
    }
}
