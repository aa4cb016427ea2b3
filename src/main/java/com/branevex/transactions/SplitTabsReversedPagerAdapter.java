/*
 * Two-page pager adapter like the timeline one, but it shows the balance fragment first and the
 * groups fragment second, both supplied at construction.
 */
package com.branevex.transactions;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.branevex.fragments.SplitBalanceFragment;
import com.branevex.fragments.SplitGroupsFragment;

public class SplitTabsReversedPagerAdapter extends FragmentPagerAdapter {
	SplitGroupsFragment secondFragment;
	SplitBalanceFragment firstFragment;
	String[] tabTitles;

	/**
	 * The groups fragment is passed before the balance fragment, the reverse of the order in which
	 * the pages are shown.
	 */
	public SplitTabsReversedPagerAdapter(FragmentManager fm, 
			SplitGroupsFragment secondFragment, 
			SplitBalanceFragment firstFragment, 
			String[] tabTitles) {
		super(fm);
		this.secondFragment = secondFragment;
		this.firstFragment = firstFragment;
		this.tabTitles = tabTitles;
	}
	
	@Override
	public Fragment getItem(int pos) {
		return (pos == 0) ? firstFragment : secondFragment;
	}

	@Override
	public int getCount() {
		return 2;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// tabTitles[0] titles the balance page and tabTitles[1] the groups page, so at least two
		// titles are needed.
		return (position == 0) ? tabTitles[0] : tabTitles[1];
	}

}
