/*
 * Builds the matching screen. One pager adapter gets a single compatibility fragment titled
 * "Compatibility", and the tab strip is then tied to the pager.
 */
package com.galnoto.astrologytools.clickastro;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.clickastro.tamil.astrology.R;

/**
 * The matching screen: a pager whose tab holds the boy's and the girl's birth details.
 */
public class TabviewActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabview);
        TabPagerAdapter adapter = new TabPagerAdapter(this, getSupportFragmentManager());
        adapter.addFragment(new CompatibilityFragment(), "Compatibility");
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // The adapter is set before setupWithViewPager, because that call builds its tabs from the
        // adapter the pager holds at that moment.
        pager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }
}
