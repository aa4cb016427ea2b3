/*
 * Runs the app's background sync on each system request. It first checks that tracking is on, that
 * a user is registered and that the ready_for_sync pref is set. It then chooses between targeted
 * syncs driven by sync_* pref flags, a full sync when forced or allowed by a rate limit, and a
 * new-data sync, reporting each result to the optional listener. The database helper is opened
 * lazily at the start and released in the finally block, which also clears the request flags and
 * broadcasts sync_complete.
 */
package com.branevex.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.DataHelper;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.model.User;
import com.branevex.utils.BackupUtils;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.KycSyncStats;
import com.branevex.utils.KycSyncer;
import com.branevex.utils.StringUtils;

import java.util.Date;

/**
 * Define a sync adapter for the app.
 * <p>
 * This class is instantiated in {@link SyncService}, which also binds
 * {@link SyncAdapter} to the system. {@link SyncAdapter} should only be
 * initialized in {@link SyncService}.
 * 
 */
class SyncAdapter extends AbstractThreadedSyncAdapter {

	/**
	 * Opened lazily by getHelper and set back to null by releaseHelper, so each sync opens a fresh
	 * helper.
	 */
	volatile DataHelper dataHelper;
	volatile boolean helperCreated = false;
	volatile boolean syncInProgress = false;
	private boolean forceSync = false;

	private final ContentResolver contentResolver;
	private SyncEventListener listener = null;

	/**
	 * Constructor. Obtains handle to content resolver for later use.
	 */
	public SyncAdapter(Context context, boolean autoInitialize) {
		super(context, autoInitialize);
		contentResolver = context.getContentResolver();
	}

	/**
	 * Perform a data synchronization.
	 * 
	 * @param account
	 *            Current account
	 * @param extras
	 *            Bundle extras
	 * @param authority
	 *            Content authority
	 * @param provider
	 *            {@link ContentProviderClient}
	 * @param syncResult
	 *            Object to write stats to
	 */
	@Override
	public void onPerformSync(Account account, Bundle extras,
			String authority, ContentProviderClient provider,
			SyncResult syncResult) {

		Log.i("SyncAdapter", "Beginning network synchronization");
		// This opens the database helper before any check, and the finally block below releases it
		// on every path, early returns included.
		ConnectionSource connectionSource = getConnectionSource();
		// The labelled block lets the not-ready case use break sync and still reach the completion
		// log below, while each return skips that log.
		sync: {
			try {
				if (!AppUtils.trackingEnabled)
					return;
				User currentUser = getCurrentUser();
				if (currentUser == null) {
					// we haven't registered to the server yet, so cant do any
					// method call
					Log.e("SyncAdapter",
							"haven't registered with the server yet, cannot do sync - WAITING...");
					return;
				}
				// wait until the app is marked ready for sync
				if (!AppUtils.getBoolPref(getContext(), "ready_for_sync", false)) {
					break sync;
				}
				AppUtils.putBoolPref(getContext(), "sync_in_progress", true);
				long now = System.currentTimeMillis();

				long lfs = 0;
				forceSync = AppUtils.getBoolPref(getContext(), "force_sync", false);
				if (!forceSync) {
					lfs = AppUtils.getLongPref(getContext(), "lfs_time", 0L);
					// 86400000 ms is 24 hours. With lfs_time at 0, as before any forced sync, the
					// gap is always larger, so the first run is a forced full sync.
					if (now - lfs >= 86400000L) {
						forceSync = true;
					}
				}

				boolean syncNewData = AppUtils.getBoolPref(getContext(),
						"sync_new_data", false);
				// Targeted or full syncs run when forced or when no sync_new_data request is
				// pending; otherwise only the new-data sync runs.
				if (forceSync || !syncNewData) {
					boolean loanData = AppUtils.getBoolPref(getContext(),
							"sync_loan_data", false);
					boolean splitData = AppUtils.getBoolPref(getContext(),
							"sync_split_data", false);
					boolean cashWdlData = AppUtils.getBoolPref(getContext(),
							"sync_cashwdl_data", false);
					boolean referralData = AppUtils.getBoolPref(getContext(),
							"sync_referral_data", false);
					boolean pushServiceRequestData = AppUtils.getBoolPref(getContext(),
							"sync_push_service_request_data", false);
					boolean mf = AppUtils.getBoolPref(getContext(),
							"sync_mf_txn_data", false);
					boolean investorData = AppUtils.getBoolPref(getContext(),
							"sync_investor_data", false);
					boolean multilingualData = AppUtils.getBoolPref(getContext(),
							"sync_multilingual_data", false);
					// Targeted syncs run only when not forced and at least one flag is set, and
					// they skip the isSyncAllowed rate limit.
					if (!forceSync
							&& (splitData || referralData || mf || investorData || pushServiceRequestData || multilingualData || loanData || cashWdlData)) {
						if (cashWdlData) {
							reportResult(
									SyncUtils.syncCashWithdrawalOnly(getContext(),
											connectionSource, currentUser),
									"Cash WDL Data");
						}
						if (splitData) {
							// Pending uploads are pushed before the split data sync, and both
							// upload flags are cleared afterwards.
							if (AppUtils.getBoolPref(getContext(),
									"PROPERTY_UPLOAD_BILL_ATTACHMENTS",
									false)
									|| AppUtils
											.getBoolPref(
													getContext(),
													"PROPERTY_UPLOAD_GROUP_PIC_ATTACHMENTS",
													false)) {
								SyncUtils.syncCloudFiles(getContext(),
										connectionSource, currentUser);
								AppUtils.putBoolPref(
										getContext(),
										"PROPERTY_UPLOAD_BILL_ATTACHMENTS",
										false);
								AppUtils.putBoolPref(
										getContext(),
										"PROPERTY_UPLOAD_GROUP_PIC_ATTACHMENTS",
										false);
							}
							reportResult(
									SyncUtils.syncSplitDataOnly(getContext(),
											connectionSource, currentUser),
									"Split Data");
							// Download flags are checked after the split data sync, so any raised
							// during it are handled in this same run.
							if (AppUtils
									.getBoolPref(
											getContext(),
											"PROPERTY_DOWNLOAD_BILL_ATTACHMENTS",
											false)
									|| AppUtils
											.getBoolPref(
													getContext(),
													"PROPERTY_DOWNLOAD_GROUP_PIC_ATTACHMENTS",
													false)) {
								SyncUtils.syncCloudFiles(getContext(),
										connectionSource, currentUser);
								AppUtils.putBoolPref(
										getContext(),
										"PROPERTY_DOWNLOAD_BILL_ATTACHMENTS",
										false);
								AppUtils.putBoolPref(
										getContext(),
										"PROPERTY_DOWNLOAD_GROUP_PIC_ATTACHMENTS",
										false);
							}
						}
						if (referralData) {
							reportResult(
									SyncUtils.syncProductPropertiesOnly(getContext(),
											connectionSource, currentUser),
									"Referral Data");
						}
						if (pushServiceRequestData) {
							reportResult(
									SyncUtils.syncNotificationMetaDataOnly(getContext(),
											connectionSource, currentUser),
									"Notification MetaData");
						}
						if (loanData) {
							// Loan data syncs only when the loans.enabled.user property is true.
							// Only then is sync_loan_data cleared; otherwise the flag stays set
							// for later runs.
							Boolean ok = DaoFactory
									.getAppPropertyDao(connectionSource)
									.getBoolean("loans.enabled.user");
							if (ok != null && ok == Boolean.TRUE) {
								SyncUtils.syncUserLoanAttributes(getContext(),
										connectionSource);
								SyncUtils.syncLoanProducts(getContext(),
										connectionSource);
								SyncUtils.syncLoanProductSegments(getContext(),
										connectionSource);
								int numApps = SyncUtils.syncLoanApplications(
										getContext(), connectionSource);
								// Payment transactions are fetched only when at least one loan
								// application was synced.
								if (numApps > 0) {
									SyncUtils.syncLoanPaymentTransactions(getContext(),
											connectionSource);
								}
								AppUtils.putBoolPref(getContext(),
										"sync_loan_data", false);
							}
						}
						if (mf) {
							reportResult(
									SyncUtils.syncInvestorStatus(getContext(),
											connectionSource), "Investment Data");
						}
						
						if (investorData) {
							SyncResultData srd = new SyncResultData();
							KycSyncStats kss = KycSyncer.sync(getContext(), connectionSource);
							// With a null result, the empty SyncResultData is still reported.
							if(kss != null) {
								srd.setInvestorDetailsCount(kss.getInvestorDetailsCount());
								srd.setInvestorDetailsRemarksCount(kss.getInvestorDetailsRemarksCount());
							}
							reportResult(srd, "Investor Kyc Data");
						}
						
						if (multilingualData) {
							reportResult(
									SyncUtils.syncMultilingualContent(getContext(),
											connectionSource, currentUser),
									"Multilingual Data");
						}
					} else {
						// A forced sync bypasses the rate limit. An unforced one uses up a slot in
						// isSyncAllowed before syncAll runs, even if syncAll then throws.
						if (forceSync || isSyncAllowed()) {
							reportResult(
									SyncUtils.syncAll(getContext(), connectionSource,
											currentUser), "Full");
						}
						if (forceSync) {
							// lfs_time is updated only after a forced full sync returns without
							// throwing, which restarts the 24 hour window.
							AppUtils.putLongPref(getContext(), "lfs_time", now);
						}
					}
				} else {
					if (isSyncAllowed()) {
						reportResult(
								SyncUtils.syncCashWithdrawalData(getContext(),
										connectionSource, currentUser), "New Data");
					}

				}
				// Backup failures are swallowed here, so they do not count as a sync error.
				try {
					BackupUtils.autoBackupIfNeeded(getContext(), connectionSource,
							currentUser);
				} catch (Exception ee) {
				}

			} catch (Exception e) {
				Log.e("SyncAdapter", "Error in sync: " + e.toString());
				// Any other failure ends the sync and is counted as one I/O exception in
				// syncResult.
				syncResult.stats.numIoExceptions++;
				return;
			} finally {
				// Only these request flags are cleared here. sync_loan_data, sync_mf_txn_data,
				// sync_investor_data and sync_multilingual_data are not touched, so they remain
				// set after this run.
				AppUtils.putBoolPref(getContext(), "force_sync", false);
				AppUtils.putBoolPref(getContext(), "sync_new_data", false);
				AppUtils.putBoolPref(getContext(), "sync_in_progress", false);
				AppUtils.putBoolPref(getContext(), "sync_split_data", false);
				AppUtils.putBoolPref(getContext(), "sync_cashwdl_data", false);
				AppUtils.putBoolPref(getContext(), "sync_referral_data", false);
				AppUtils.putBoolPref(getContext(), "sync_push_service_request_data", false);
				
				releaseHelper();

				// The broadcast goes out on every path, including when tracking is off or no user
				// is registered.
				Intent intent = new Intent("sync_complete");
				getContext().sendBroadcast(intent);
			}
		}
		Log.i("SyncAdapter", "Network synchronization complete");
	}

	/**
	 * Limits syncs to 13 per hour and 121 per day, counting this one when
	 * allowed.
	 */
	private boolean isSyncAllowed() {
		Date now = new Date();
		int nowHour = DateUtils2.getHourOfDay(now);

		int hourCount;
		// sync_hour holds the value from DateUtils2.getHourOfDay and defaults to the current one,
		// so a first call sees a matching hour and a count of 0.
		long hourTime = AppUtils.getLongPref(getContext(),
				"sync_hour", nowHour);
		if (hourTime == nowHour) {
			hourCount = AppUtils.getIntPref(getContext(),
					"sync_hour_count", 0);
			// Counts 0 through 12 pass, so the 13th sync in an hour is the last one allowed. A
			// refused call leaves both counters unchanged.
			if (hourCount > 12) {
				return false;
			}
		} else {
			hourCount = 0;
		}

		long nowDay = DateUtils2.getStartOfDay(now).getTime();
		// When the stored day differs, dayCount stays 0, so the day counter restarts without an
		// explicit reset.
		int dayCount = 0;
		long dayTime = AppUtils
				.getLongPref(getContext(), "sync_day", nowDay);
		if (dayTime == nowDay) {
			dayCount = AppUtils.getIntPref(getContext(),
					"sync_day_count", 0);
			if (dayCount > 120) {
				return false;
			}
		}

		// Both windows are written together, so a new day or hour replaces the stored value and
		// its count starts again at 1.
		AppUtils.putLongPref(getContext(), "sync_day", nowDay);
		AppUtils.putIntPref(getContext(), "sync_day_count",
				dayCount + 1);
		AppUtils.putLongPref(getContext(), "sync_hour", nowHour);
		AppUtils.putIntPref(getContext(), "sync_hour_count",
				hourCount + 1);

		return true;
	}

	private void reportResult(SyncResultData srd, String type) {
		Bundle bundle = new Bundle();
		bundle.putString("Type", type);
		// The transactions key is added only for a positive count.
		if (srd.getTransactionCount() > 0) {
			bundle.putLong("transactions", srd.getTransactionCount());
		}
		// Without a listener, as after SyncService.onDestroy clears it, the event is dropped.
		if (listener != null) {
			listener.sendEvent("Sync", bundle);
		}
	}

	/**
	 * Get helper even if we have to open it.
	 */
	public DataHelper getHelper() {
		// Reuses the open helper. After releaseHelper sets it to null, the next call opens a new
		// one through BraneVexHelperManager.
		if (dataHelper == null) {
			dataHelper = openHelper(getContext());
			helperCreated = true;
		}
		return dataHelper;
	}

	public ConnectionSource getConnectionSource() {
		DataHelper helper = getHelper();
		return (helper != null ? helper.getConnectionSource() : null);
	}

	/**
	 * Open the helper class for the database.
	 */
	protected DataHelper openHelper(Context context) {
		DataHelper dh = BraneVexHelperManager.getHelper(context,
				BraneVexHelperManager.defaultOpenHelperLoader);
		Log.i("SyncAdapter", this + ": got new helper " + dh + " from BraneVexHelperManager");
		return dh;
	}

	/**
	 * Release our helper if we have one open.
	 */
	protected void releaseHelper() {
		// The null check keeps a second call from releasing the manager's helper twice.
		if (dataHelper != null) {
			BraneVexHelperManager.releaseHelper();
			Log.i("SyncAdapter", this + ": helper " + dataHelper + " was released, set to null");
			dataHelper = null;
		}
	}

	User getCurrentUser() {
		try {
			String value = AppUtils.getStringPrefWithDefault(getContext(),
					"user_id", "");
			// An empty user_id, or any lookup failure, yields null, which onPerformSync treats as
			// not yet registered.
			if (StringUtils.isNotEmpty(value)) {
				return DaoFactory.getUserDao(getConnectionSource()).queryForId(value);
			}
		} catch (Exception e) {
			Log.e("SyncAdapter", "Error initializing user", e);
		}
		return null;
	}

	public void setListener(SyncEventListener listener) {
		this.listener = listener;
	}

}
