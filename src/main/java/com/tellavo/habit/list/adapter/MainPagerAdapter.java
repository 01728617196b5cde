/*
 * Serves a list of fragments to a ViewPager in order; a null list is replaced by an empty one, so
 * getCount returns 0 instead of failing.
 */
package com.tellavo.habit.list.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tellavo.habit.list.base.BaseFragment;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<BaseFragment> fragments;

	private ArrayList<String> titles;

	public MainPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
		if (fragments == null) {
			this.fragments = new ArrayList<>();
		}
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A title is taken from titles only when that list is non-null and has one entry per
		// fragment; otherwise the FragmentPagerAdapter default is returned.
		if (titles != null && titles.size() == fragments.size()) {
			return titles.get(position);
		} else {
			return super.getPageTitle(position);
		}
	}
}
