/*
 * Forwards every offset change to onOffset, then maps the offset to a state and calls
 * onStateChanged only when that state differs from the last one.
 */
package com.branevex.summary;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
	/**
	 * Starts at IDLE, so a first callback mid-scroll reports no change.
	 */
	private AppBarState state = AppBarState.IDLE;

	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
		onOffset(appBarLayout, offset);
		if (offset == 0) {
			if (state != AppBarState.EXPANDED) {
				onStateChanged(appBarLayout, AppBarState.EXPANDED);
			}
			state = AppBarState.EXPANDED;
		} else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
			if (state != AppBarState.COLLAPSED) {
				onStateChanged(appBarLayout, AppBarState.COLLAPSED);
			}
			state = AppBarState.COLLAPSED;
		} else {
			if (state != AppBarState.IDLE) {
				onStateChanged(appBarLayout, AppBarState.IDLE);
			}
			state = AppBarState.IDLE;
		}
	}

	public abstract void onOffset(AppBarLayout appBarLayout, int verticaloffset);
	public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);
}
