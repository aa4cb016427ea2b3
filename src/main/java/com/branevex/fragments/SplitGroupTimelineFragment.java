/*
 * Builds a group's timeline as a column of monthly child fragments, newest month first. Loading
 * finds the own contact and the group's earliest and latest transaction dates. onDataLoaded then
 * shows the latest month if none is shown yet and hooks a bottom listener that adds one older
 * month at a time. The inherited begDate and endDate track the oldest month shown and are moved by
 * showLatestMonth and TimelineLoadMoreListener. Swipe refresh is enabled only while the scroll
 * view is at its top, and the add button's result triggers a reload.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.ContactDao;
import com.branevex.db.SplitTransactionDataDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.SplitTransaction;
import com.branevex.resources.AnimationResources;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;
import com.branevex.utils.DateUtils2;
import com.branevex.views.CustomScrollView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SplitGroupTimelineFragment extends PeriodFragment {
	String groupId;
	Contact contact;
	/**
	 * Created lazily by whichever of loadDataInBackground or addMonthFragment runs first, then
	 * reused.
	 */
	SplitTransactionDataDao splitTxnDataDao;

	/**
	 * Epoch milliseconds, with -1 meaning not yet loaded; once set, later loads keep both dates as
	 * they are.
	 */
	long earliestTxnDate = -1;

	private long latestTxnDate = -1;

	LinearLayout fragmentsContainer;
	LinearLayout pullToUpdateLayout;

	CustomScrollView scrollView;
	FloatingActionButton addButton;

	RelativeLayout noDataLayout;

	/**
	 * Every month fragment added; while it is empty, onDataLoaded shows the latest month.
	 */
	List<SplitGroupMonthlyTimelineFragment> monthFragments = new ArrayList<SplitGroupMonthlyTimelineFragment>();
	List<String> monthLabels = new ArrayList<String>();
	List<ArrayList<SplitTransaction>> monthTransactions = new ArrayList<ArrayList<SplitTransaction>>();

	public SplitGroupTimelineFragment() {
		splitTxnDataDao = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View timelineView = LayoutInflater.from(getActivity()).inflate(LayoutRes.split_fragment_groups_timeline, container, false);
		groupId = getArguments().getString("PROPERTY_SPLIT_GROUP_ID");

		scrollView = (CustomScrollView) timelineView.findViewById(ViewIds.transactions_scroll);
		fragmentsContainer = (LinearLayout) timelineView.findViewById(ViewIds.groupMonthlyTimelineFragmentsContainer);
		pullToUpdateLayout = (LinearLayout) timelineView.findViewById(ViewIds.pull_to_update_layout);
		setRefreshLayout((SwipeRefreshLayout) timelineView.findViewById(ViewIds.swipe));
		// Disabled until TimelineScrollStateListener sees the scroll view at its top, so a pull
		// only starts a sync there.
		getRefreshLayout().setEnabled(false);
		getRefreshLayout().setOnRefreshListener(new TimelineRefreshListener(this));
		scrollView.setTopListener(new TimelineScrollStateListener(this));
		pullToUpdateLayout.setVisibility(View.GONE);

		noDataLayout = (RelativeLayout) timelineView.findViewById(ViewIds.no_data_layout);

		addButton = (FloatingActionButton) timelineView.findViewById(ViewIds.add_button);
		addButton.setOnClickListener(new AddTransactionClickListener3(this));

		return timelineView;
	}

	protected void showLatestMonth() {
        Log.d("BaseFragment", "Entered SplitGroupTimelineFragment.createTxnFragment(), latestTxnDate:" + latestTxnDate);

		// Without a latest date (still -1) the no-data layout shows instead of a month.
		if (latestTxnDate != -1) {
			begDate = DateUtils2.getStartOfMonth(new Date(latestTxnDate));
			endDate = DateUtils2.getEndOfMonth(new Date(latestTxnDate));
			// The month replaces the container's content because it is the first month shown.
			addMonthFragment(begDate, endDate, groupId, true);
			noDataLayout.setVisibility(View.GONE);
		} else
			noDataLayout.setVisibility(View.VISIBLE);
	}

	final void addMonthFragment(Date begDate, Date endDate, String splitGroupId, boolean replaceFragment) {
        Log.d("BaseFragment", "Entered SplitGroupTimelineFragment.createTxnFragment(Date begDate, Date endDate, String splitGroupId, boolean replaceFragment), latestTxnDate:" + latestTxnDate);

        // Only a positive count adds a month, so an empty month or a DAO that could not be made
        // adds nothing.
        int transactionsCount = -1;

		try {
			if (splitTxnDataDao == null)
				splitTxnDataDao = DaoFactory.getSplitTransactionDataDao(getConnection());
			if (splitTxnDataDao != null)
				transactionsCount = splitTxnDataDao.getCountOfTransactionsBetweenDates(splitGroupId, begDate.getTime(), endDate.getTime());
		} catch (SQLException sqe) {
			// the count stays -1, so no month fragment is added
		}

		if (transactionsCount > 0) {
			Bundle args = new Bundle();
			args.putLong("PROPERTY_SPLIT_PERIOD_BEGIN_DATE", begDate.getTime());
			args.putString("PROPERTY_SPLIT_GROUP_ID", splitGroupId);

			SplitGroupMonthlyTimelineFragment frag = new SplitGroupMonthlyTimelineFragment();
			frag.setArguments(args);

			// replace the container's content, or add below the months already shown
			if (replaceFragment)
				getFragmentManager().beginTransaction().replace(ViewIds.groupMonthlyTimelineFragmentsContainer, frag).commitAllowingStateLoss();
			else
				getFragmentManager().beginTransaction().add(ViewIds.groupMonthlyTimelineFragmentsContainer, frag).commitAllowingStateLoss();

			monthFragments.add(frag);

			// The pull-to-update hint shows while the month just added begins at or after the
			// earliest transaction, so older rows may remain. Example: with the earliest on 10
			// March, adding April (begins 1 April) shows it, adding March (begins 1 March) hides
			// it.
			if (earliestTxnDate != -1) {
				if (begDate.getTime() < earliestTxnDate) {
					pullToUpdateLayout.setVisibility(View.GONE);
				} else {
					Animation animation = AnimationUtils.loadAnimation(getActivity(), AnimationResources.slide_up);
					animation.setDuration(1000);
					pullToUpdateLayout.startAnimation(animation);
					pullToUpdateLayout.setVisibility(View.VISIBLE);
				}
			} else {
				pullToUpdateLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void loadDataInBackground() {
        Log.d("BaseFragment", "Entered SplitGroupTimelineFragment.initializeData, latestTxnDate:" + latestTxnDate);


		try {
			DaoFactory.getSplitTransactionDao(getConnection());

			if (splitTxnDataDao == null)
				splitTxnDataDao = DaoFactory.getSplitTransactionDataDao(getConnection());

			ContactDao contactDao = DaoFactory.getContactDao(getConnection());
			contact = contactDao.getFirstMeContact();

			monthLabels.clear();
			monthTransactions.clear();

			if (groupId != null && latestTxnDate == -1)
				latestTxnDate = splitTxnDataDao.getLatestTransactionDateByGroupId(groupId);

			if (groupId != null && earliestTxnDate == -1)
				earliestTxnDate = splitTxnDataDao.getEarliestTransactionDateByGroupId(groupId);
		} catch (SQLException sqe) {
			Log.e("BaseFragment", "", sqe);
		}
	}

	@Override
	public void onDataLoaded() {
        Log.d("BaseFragment", "Entered SplitGroupTimelineFragment.refreshView, latestTxnDate:" + latestTxnDate);

		if (monthFragments.size() == 0)
			showLatestMonth();

		// The bottom listener is rebuilt on every load, with a threshold of 0.
		if (scrollView != null) {
			scrollView.setBottomThreshold(0);
			scrollView.setBottomListener(new TimelineLoadMoreListener(this));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result, a cancel included, reloads; months are re-added only while monthFragments is
		// empty.
		startLoading();
	}
}
