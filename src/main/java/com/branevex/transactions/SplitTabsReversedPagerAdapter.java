package com.branevex.transactions;

import android.support.v4.app.Fragment;
import android.support.v4.app.at;
import android.support.v4.app.bf;

import com.branevex.fragments.SplitBalanceFragment;
import com.branevex.fragments.SplitGroupsFragment;

/**
 * Same two-page pager with the order swapped: the balance fragment is at position 0 and the groups
 * list at any other position. The constructor takes the second-page fragment first.
 */
public class SplitTabsReversedPagerAdapter extends bf {
	SplitGroupsFragment secondFragment;
	SplitBalanceFragment firstFragment;
	String[] tabTitles;

	public SplitTabsReversedPagerAdapter(at fm, 
			SplitGroupsFragment secondFragment, 
			SplitBalanceFragment firstFragment, 
			String[] tabTitles) {
		super(fm);
		this.secondFragment = secondFragment;
		this.firstFragment = firstFragment;
		this.tabTitles = tabTitles;
	}
	
	@Override
	public Fragment a(int pos) {
		return (pos == 0) ? firstFragment : secondFragment;
	}

	@Override
	public int b() {
		return 2;
	}
	
	@Override
	public CharSequence c(int position) {
		return (position == 0) ? tabTitles[0] : tabTitles[1];
	}

}
