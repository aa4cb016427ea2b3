/*
 * Shows the top-level split screen as two pager tabs, friends and balances, with the friends
 * fragment passed to the adapter first. Both fragments load on initializeView, which the
 * sync_complete receiver also calls, and again on refreshView. Refresh from the toolbar logs an
 * event, requests a split sync and shows a toast.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.widget.Toast;

import com.branevex.AppResources.LayoutRes;
import com.branevex.AppResources.StringIds;
import com.branevex.AppResources.ViewIds;
import com.branevex.transactions.SplitTabsReversedPagerAdapter;
import com.branevex.fragments.SplitBalanceFragment;
import com.branevex.fragments.SplitGroupsFragment;
import com.branevex.sync.SyncUtils;
import com.branevex.views.SlidingTabLayout;

public class SplitGroupsActivity extends BaseActivity {

	ViewPager viewPager;
	SlidingTabLayout slidingTabs;
	SplitTabsReversedPagerAdapter pagerAdapter;

	SplitGroupsFragment friendsFragment;
	SplitBalanceFragment splitFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(getString(StringIds.text_split));
		viewPager = (ViewPager) findViewById(ViewIds.groups_pager);
		// The fragments and the adapter are created only when the layout has the pager, and the
		// other methods assume both fragments exist.
		if (viewPager != null) {
			friendsFragment = new SplitGroupsFragment();
			splitFragment = new SplitBalanceFragment();
			pagerAdapter = new SplitTabsReversedPagerAdapter(getSupportFragmentManager(), friendsFragment, splitFragment,
					new String[] { getString(StringIds.friends), getString(StringIds.split)});
			viewPager.setAdapter(pagerAdapter);

			slidingTabs = (SlidingTabLayout) findViewById(ViewIds.sliding_tabs);
			// Binds the tab strip to the pager after the adapter is set, so the tab titles come
			// from the adapter.
			slidingTabs.setViewPager(viewPager);
		}
	}

	@Override
	protected void setUpViews() {
		setContentView(LayoutRes.split_groups);
	}

	@Override
	public void initializeView() {
		// The friends tab is always told to load, but the balances tab only once it is attached.
		friendsFragment.startLoading();
		// Before the pager attaches the balances tab, its own resume loads it.
		if (splitFragment.isAdded()) splitFragment.startLoading();
	}

	@Override
	protected void loadData() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected boolean isRefreshVisible() {
		return true;
	}

	@Override
	protected void refreshData() {
		Bundle properties = new Bundle();
		// The property records that the refresh came from the toolbar button.
		properties.putString("source", "Toolbar");
		logEvent("Split Refresh", properties);

		// Only starts the sync. The tabs reload when a sync_complete broadcast reaches
		// updatesReceiver.
		SyncUtils.requestSplitSync(this);
		Toast.makeText(this, StringIds.syncing_split, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void refreshView() {
		super.refreshView();

		// refresh other tabs
		splitFragment.startLoading();
		// Both tabs reload here without the isAdded check that initializeView uses.
		friendsFragment.startLoading();
	}

	/**
	 * Reloads the tabs on each broadcast that matches getIntentFilter.
	 */
	private final BroadcastReceiver updatesReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			initializeView();
		}
	};

	@Override
	public BroadcastReceiver getUpdatesHandler() {
		return updatesReceiver;
	}

	@Override
	public IntentFilter getIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		// Only the sync_complete action is matched, so other broadcasts do not reload the tabs.
		intentFilter.addAction("sync_complete");
		return intentFilter;
	}
}
