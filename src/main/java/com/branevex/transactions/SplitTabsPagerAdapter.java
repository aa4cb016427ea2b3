/*
 * Fixed two-page pager adapter that shows a group timeline fragment first and a balance fragment
 * second, using the fragment instances passed in at construction.
 */
package com.branevex.transactions;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.branevex.fragments.SplitBalanceFragment;
import com.branevex.fragments.SplitGroupTimelineFragment;

public class SplitTabsPagerAdapter extends FragmentPagerAdapter {
	SplitGroupTimelineFragment firstFragment;
	SplitBalanceFragment secondFragment;
	String[] tabTitles;

	public SplitTabsPagerAdapter(FragmentManager fm, 
			SplitGroupTimelineFragment firstFragment, 
			SplitBalanceFragment secondFragment, 
			String[] tabTitles) {
		super(fm);
		this.firstFragment = firstFragment;
		this.secondFragment = secondFragment;
		this.tabTitles = tabTitles;
	}
	
	@Override
	public Fragment getItem(int pos) {
		// Any position other than 0 maps to the balance page.
		return (pos == 0) ? firstFragment : secondFragment;
	}

	@Override
	public int getCount() {
		return 2;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// tabTitles must hold at least two entries; index 0 titles the timeline page and index 1
		// the balance page.
		return (position == 0) ? tabTitles[0] : tabTitles[1];
	}

}
