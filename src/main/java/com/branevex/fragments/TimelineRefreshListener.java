/*
 * On a swipe refresh, shows the spinner, registers the host activity's updates handler for the
 * sync-complete broadcast, then requests a split sync.
 */
package com.branevex.fragments;

import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;

import com.branevex.activities.BaseActivity;
import com.branevex.sync.SyncUtils;

class TimelineRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final SplitGroupTimelineFragment timelineFragment;

	TimelineRefreshListener(SplitGroupTimelineFragment fragment) {
		timelineFragment = fragment;
	}

	@Override
	public void onRefresh() {
		timelineFragment.getRefreshLayout().setRefreshing(true);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("sync_complete");
		// Registered before the sync request so a completion broadcast sent right away is not
		// missed; the host must be a BaseActivity.
		timelineFragment.getActivity().registerReceiver(((BaseActivity) timelineFragment.getActivity()).getUpdatesHandler(), intentFilter);

		SyncUtils.requestSplitSync(timelineFragment.getActivity());
	}
}
