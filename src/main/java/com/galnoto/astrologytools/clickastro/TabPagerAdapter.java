/*
 * Fragment pager adapter backed by two parallel lists. addFragment appends a fragment and its
 * title at the same index, getItem and getPageTitle read them by position, and getCount returns
 * the number of fragments added.
 */
package com.galnoto.astrologytools.clickastro;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter holding the tab fragments and their titles.
 */
final class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final TabviewActivity activity;
	/**
	 * Raw lists kept in step: the title at index i belongs to the fragment at index i, and a
	 * position past the end throws from get.
	 */
	private final List fragments = new ArrayList();
	private final List titles = new ArrayList();

	public TabPagerAdapter(TabviewActivity activity, FragmentManager fm) {
		super(fm);
		this.activity=activity;
	   
	}
	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	public void addFragment(Fragment fragment, String title) {
		fragments.add(fragment);
		titles.add(title);
	}
	
	 @Override
	    public CharSequence getPageTitle(int position) {
	       
	        return (CharSequence) titles.get(position);
	    }


}
