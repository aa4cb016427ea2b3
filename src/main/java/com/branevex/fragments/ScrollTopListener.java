/*
 * Turns swipe-to-refresh on only while the balance list's scroll view reports it is at the top, so
 * pulling down mid-list just scrolls.
 */
package com.branevex.fragments;

import com.branevex.views.ScrollListener;

class ScrollTopListener implements ScrollListener {
	
	private final SplitBalanceFragment fragment;
	
	//Constructor
	ScrollTopListener(SplitBalanceFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onTopReached(boolean v) {
		if ( v == true ) {
			fragment.getRefreshLayout().setEnabled(true);
		} else {
			fragment.getRefreshLayout().setEnabled(false);
		}
	}
}
