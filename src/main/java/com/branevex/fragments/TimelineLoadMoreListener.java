/*
 * Adds the next older month to a group timeline when the scroll view reports its bottom.
 */
package com.branevex.fragments;

import android.view.View;

import com.branevex.utils.DateUtils2;
import com.branevex.views.BottomListener;

class TimelineLoadMoreListener implements BottomListener {
	final SplitGroupTimelineFragment timelineFragment;

	TimelineLoadMoreListener(SplitGroupTimelineFragment fragment) {
		timelineFragment = fragment;
	}

	@Override
	public void onBottomReached(boolean scrollEnd) {
		if (timelineFragment.groupId != null && scrollEnd) {
			// The hint is hidden here; addMonthFragment shows it again if older rows may remain.
			timelineFragment.pullToUpdateLayout.setVisibility(View.GONE);

			// step one month back and add it while it is not before the earliest transaction
			boolean canCreateMoreMonths = false;
			if (timelineFragment.earliestTxnDate != -1) {
				timelineFragment.begDate = DateUtils2.addMonths(timelineFragment.begDate, -1);
				timelineFragment.endDate = DateUtils2.addMonths(timelineFragment.endDate, -1);
				// Re-snapped to the month's last day, whatever day addMonths lands on.
				timelineFragment.endDate = DateUtils2.getEndOfMonth(timelineFragment.endDate);
				if (timelineFragment.endDate.getTime() > timelineFragment.earliestTxnDate)
					canCreateMoreMonths = true;
			}

			// The dates move back even when the month holds no rows; addMonthFragment then adds
			// nothing, and the next bottom reach steps one month further.
			if (canCreateMoreMonths)
				timelineFragment.addMonthFragment(timelineFragment.begDate, timelineFragment.endDate, timelineFragment.groupId, false);
		}
	}
}
