/*
 * Pager adapter over a growing list of period fragments. Pages appear in the order addFragment is
 * called, and each tab title is that fragment's formatted date. getItem and getPageTitle both look
 * up the fragment through getFragment.
 */
package com.branevex;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.branevex.fragments.PeriodFragment;

import java.util.ArrayList;
import java.util.List;

public class TabsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	@Override
	public Fragment getItem(int pos) {
		return getFragment(pos);
	}

	List<PeriodFragment> fragments = new ArrayList<PeriodFragment>();

	private final FragmentManager fragmentManager;

	public TabsPagerAdapter(FragmentManager fm) {
		super(fm);
		fragmentManager = fm;
	}

	public void addFragment(PeriodFragment fragment) {
		fragments.add(fragment);
	}

	/**
	 * A position at or past the end returns null rather than throwing. A negative position still
	 * reaches List.get and throws.
	 */
	public PeriodFragment getFragment(int position) {
		if (fragments.size() <= position) {
			return null;
		} else {
			return fragments.get(position);
		}
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return getFragment(position).getFormattedDate();
	}

	/**
	 * Returns the live list, so changes made through it alter the pages directly.
	 */
	public List<PeriodFragment> getFragments() {
		return fragments;
	}

}
