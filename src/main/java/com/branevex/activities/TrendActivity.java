/*
 * Shows the trend chart in a single fragment. onCreate builds it through onLoadFailed from the
 * period type and date range fields of BaseActivity.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.branevex.AppResources;
import com.branevex.fragments.TrendFragment;

public class TrendActivity extends BaseActivity {
	
	private TrendFragment trendFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntent().getExtras();

		onLoadFailed();
		setTitle(getString(AppResources.StringIds.text_trend));
	}
	
	@Override
	protected void setUpViews() {
		setContentView(AppResources.LayoutRes.trend_view);
	}
	
	@Override
	public String getScreenName() {
		return "Trend View";
	}

	/**
	 * Each call creates a new fragment and replaces the container's contents. begDate and endDate
	 * must be non-null here. commitAllowingStateLoss avoids an exception if the call comes after
	 * the activity's state has been saved.
	 */
	public void onLoadFailed() {
		trendFragment = new TrendFragment();
		Bundle args = new Bundle();
		args.putString("viewType", "trend");
		args.putString("period_type", this.periodType);
		args.putLong("beg_date", this.begDate.getTime());
		args.putLong("end_date", this.endDate.getTime());
		trendFragment.setArguments(args);
		// The callback is given this activity so that period changes made in the chart can reach
		// it.
		trendFragment.setPeriodSelectionListener(new TrendActivityCallback(this));

		FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		ft.replace(AppResources.ViewIds.fragment_container, trendFragment);
		ft.commitAllowingStateLoss();
	}
}
