/*
 * Handles the balance list's pull-to-refresh. It shows the spinner, registers the host activity's
 * updates handler for "sync_complete" broadcasts, and asks for a split sync. The host activity
 * must be a BaseActivity.
 */
package com.branevex.fragments;

import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;

import com.branevex.activities.BaseActivity;
import com.branevex.sync.SyncUtils;

class SplitBalanceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	
	private final SplitBalanceFragment fragment;
	
	//Constructor
	SplitBalanceRefreshListener(SplitBalanceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.getRefreshLayout().setRefreshing(true);
		IntentFilter filter = new IntentFilter();
        filter.addAction("sync_complete");
        // Registered on each refresh so the handler hears the broadcast when the requested sync
        // finishes.
        fragment.getActivity().registerReceiver(((BaseActivity)fragment.getActivity()).getUpdatesHandler(), filter);
        SyncUtils.requestSplitSync(fragment.getActivity());
	}
	
}
