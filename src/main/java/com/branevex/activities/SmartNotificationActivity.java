/*
 * Lists notifications that still await user input, each joined with the transactions and banks it
 * refers to. onCreate builds a vertical RecyclerView with an empty adapter and a scroll listener.
 * loadData later fetches the notifications, deletes any whose main transaction no longer exists,
 * and attaches the linked records. initializeView copies the result into the adapter, or finishes
 * the activity when nothing is left, and releaseResources drops the loaded list.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.NotificationAdapter;
import com.branevex.cache.DataCache;
import com.branevex.db.UserNotificationDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Bank;
import com.branevex.db.model.UserNotification;
import com.branevex.db.model.UserTransaction;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SmartNotificationActivity extends BaseActivity {
	RecyclerView notificationList;
	private List<UserNotification> notifications;
	boolean loadingMore = false;
	boolean isLoading = false;
	private LinearLayout initContainer;
	private NotificationAdapter notificationAdapter;
	int previousTotal = 0;
	boolean awaitingResults = true;
	int visibleThreshold = 1;
	int totalCount;
	int firstVisibleItem;
	int visibleCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onLoadFailed();
	}

	/**
	 * Sets up the list before any data exists, starting with an empty adapter that initializeView
	 * later fills through setNotifications.
	 */
	private void onLoadFailed() {
		initContainer = (LinearLayout) findViewById(ViewIds.init_container);
		notificationList = (RecyclerView) findViewById(ViewIds.rv_notifications);
		notificationList.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		notificationList.setLayoutManager(layoutManager);
		notificationList.setItemAnimator(new DefaultItemAnimator());

		notificationAdapter = new NotificationAdapter(this, Collections.<UserNotification>emptyList());
		notificationList.setAdapter(notificationAdapter);

		// The scroll listener receives the layout manager, so it can read item positions as the
		// user scrolls.
		notificationList.addOnScrollListener(
				new SmartNotificationScrollListener(this, layoutManager)
		);

		setTitle(getString(StringIds.notifications));
	}

	@Override
	protected void setUpViews() {
		this.setContentView(LayoutRes.smart_notifications);
	}
	@Override
	public void initializeView() {
		// The adapter gets its own copy of the list, so nulling notifications in releaseResources
		// does not empty what is shown.
		if (notifications != null && notifications.size() > 0) {
			notificationList.setVisibility(View.VISIBLE);
			initContainer.setVisibility(View.GONE);
			List<UserNotification> notificationList = new ArrayList<>();
			notificationList.addAll(notifications);
			notificationAdapter.setNotifications(notificationList);
		} else {
			// With nothing pending, the screen closes itself instead of showing an empty list.
			initContainer.setVisibility(View.GONE);
			finish();
		}
	}


	@Override
	protected void loadData() {
		ConnectionSource connectionSource = getConnection();
		if (connectionSource != null) {
			try {
				UserNotificationDao notificationDao = DaoFactory.getUserNotificationDao(connectionSource);
				UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connectionSource);

				Date start = null;
				// Unless loadingMore is set, only notifications from one month before today
				// onward are fetched; otherwise start stays null.
				if (!loadingMore) {
					start = DateUtils2.startOfDay(null);
					start = DateUtils2.addMonths(start, -1);
				}
				// A null start, used when loadingMore is set, is passed through to the DAO, and
				// the end bound is always null.
				notifications = notificationDao.getNotificationsPendingUserInput(start, null);
				Iterator<UserNotification> iterator = notifications.iterator();
				while (iterator.hasNext()) {
					UserNotification notification = iterator.next();
					UserTransaction userTransaction = userTransactionDao.queryForId(notification.getTxnId());
					if (userTransaction == null) {
						// A notification whose main transaction is gone is dropped from the list
						// and deleted from the database, so it will not come back on a later load.
						// The iterator's remove is what allows this during the loop.
						iterator.remove();
						notificationDao.delete(notification);
					} else {
						notification.setLinkedTxn(userTransaction);
						// Banks are matched by the transaction's bank name against the cached
						// alias map, and a missing bank simply leaves the link unset.
						Bank bank = DataCache.getInstance(context).getBanksByAlias().get(userTransaction.getBankName());
						if (bank != null) {
							notification.setLinkedBank(bank);
						}
						// The second transaction is looked up only for a positive id, and it is
						// linked even when the lookup returns null.
						if (notification.getTxnId2() > 0) {
							UserTransaction userTransaction2 = userTransactionDao.queryForId(notification.getTxnId2());
							notification.setLinkedTxn2(userTransaction2);
							if (userTransaction2 != null) {
								Bank bank2 = DataCache.getInstance(context).getBanksByAlias().get(userTransaction2.getBankName());
								if (bank2 != null) {
									notification.setLinkedBank2(bank2);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// Any failure is logged, and notifications keeps whatever the query returned,
				// including links made up to that point.
				Log.e("WhizLib", "error getting user accounts", e);
			}
		}
	}

	@Override
	protected boolean isFilterVisible() {
		return true;
	}
	@Override
	protected void releaseResources() {
		super.releaseResources();
		// Drops the loaded notifications so initializeView finds none until loadData runs again.
		notifications = null;
	}

	@Override
	public String getScreenName() {
		return "Notifications";
	}

}
