/*
 * Enables swipe refresh only while the timeline's scroll view is at its top, and disables it as
 * soon as it leaves.
 */
package com.branevex.fragments;

import com.branevex.views.ScrollListener;

class TimelineScrollStateListener implements ScrollListener {
	final SplitGroupTimelineFragment timelineFragment;

	TimelineScrollStateListener(SplitGroupTimelineFragment fragment) {
		timelineFragment = fragment;
	}

	@Override
	public void onTopReached(boolean scrollEnd) {
		if (scrollEnd)
			timelineFragment.getRefreshLayout().setEnabled(true);
		else
			timelineFragment.getRefreshLayout().setEnabled(false);
	}
}
