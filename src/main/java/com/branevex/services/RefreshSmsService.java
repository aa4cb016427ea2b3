package com.branevex.services;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.TransactionProcessor;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.User;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.resources.Colors;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.StringIds;
import com.branevex.sync.SyncUtils;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.LocationFetcher;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.SmsUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Rereads SMS from a chosen start date into transactions, then reprocesses stored unprocessed
 * ones. A progress notification is shown for manual refreshes only.
 */
public class RefreshSmsService extends BaseIntentService {
	final static private String logTag = RefreshSmsService.class.getSimpleName();
	private final String notificationTag = "refresh_sms_service";
	private int totalCount = 0;
	private int processedCount = 1;
	private NotificationCompat.Builder notificationBuilder;
	private boolean finished;

	public RefreshSmsService() {
		super(logTag);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Ongoing and not auto-cancelled until the completion notification. The bar starts against 100
	 * until the first update switches the maximum to totalCount.
	 */
	private void showProgressNotification(String title, String description) {
		notificationBuilder = new NotificationCompat.Builder(this);
		notificationBuilder.setContentTitle(title).setContentText(description)
				.setSmallIcon(DrawableRes.ic_launcher_bw)
				.setColor(getResources().getColor(Colors.branevex_primary_dark_color));
		notificationBuilder.setAutoCancel(false);
		notificationBuilder.setOngoing(true);
		notificationBuilder.setProgress(100, processedCount, false);
		// Tag and id -102 are shared by the update and completion calls, so each replaces this one
		// notification.
		NotificationUtils.postNotification(this, notificationTag, -102, notificationBuilder.build());
	}

	private void updateProgressNotification() {
		// No builder exists for runs started from an SMS notification, so those show no progress.
		if (notificationBuilder != null) {
			notificationBuilder.setProgress(totalCount, processedCount, false);
			NotificationUtils.postNotification(this, notificationTag, -102, notificationBuilder.build());
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			int refreshOption = intent.getIntExtra("option", 0);
			boolean fromNotification = intent.getBooleanExtra("notification_received", false);
			Date fromDate = null;
			// The notification flag wins over the option. Option values other than 0 and 1 leave
			// fromDate null and show no progress notification.
			if (fromNotification) {
				fromDate = DateUtils2.addHours(new Date(), -1); // start
																// processing
																// sms which are
																// 1 hour old or
																// new
			} else if (refreshOption == 0) {
				// last month
				fromDate = DateUtils2.addMonths(DateUtils2.startOfDay(null), -1);
				showProgressNotification(getString(StringIds.notification_refresh_sms), getString(StringIds.notification_text_last_month_sms));
			} else if (refreshOption == 1) {
				fromDate = DateUtils2.createDate(1, 3, 2014);
				fromDate = DateUtils2.startOfDay(fromDate);
				showProgressNotification(getString(StringIds.notification_refresh_sms), getString(StringIds.notification_text_entire_sms));
			}

			ConnectionSource cs = getConnection();
			if (cs != null) {
				boolean failed = false;
				try {
					User user = loadUser();
					Location location = LocationFetcher.getLocation(this,
							2000L,
							7200000L);
					if (location != null) {
						AppUtils.saveUserLocation(
								getConnection(),
								user != null ? user.getId() : AppUtils
										.getStringPrefWithDefault(this,
												"user_id", ""), location, "RE_SMS");
					}

					TransactionProcessor tp = new TransactionProcessor(this, user);
					tp.initConnection(cs);
					UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(cs);
					UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(userTransactionDao.getConnectionSource());
					List<UserTransaction> transList = SmsUtils
							.getSmsTransactionsAfter(this, user, fromDate);
					List<UserTransaction> unprocessedTransactions = userTransactionDao.getUnprocessedTransactions();
					// Counts both lists up front, so the bar's maximum covers both loops.
					totalCount = transList.size() + unprocessedTransactions.size();
					/**
					 * First process all transactions obtained from SMS and
					 * then process unprocessed old transactions
					 */
					for (Iterator<UserTransaction> it = transList.iterator(); it.hasNext();) {
						UserTransaction ut = it.next();
						try {
							tp.processTransaction(ut);
							// Messages that processing marks as ignorable, or that match a stored
							// row, are dropped and never stored.
							if (ut.isIgnoreMsg()) {
								it.remove();
								continue;
							}
							if (userTransactionDao.isDuplicate(ut)) {
								it.remove();
								continue;
							}
							userTransactionDao.create(ut);
						} catch (Exception e) {
							// catch exception here only so that other
							// messages can be processed
						} finally {
							// Runs even when processing throws, so progress advances for every
							// message.
							processedCount++;
							updateProgressNotification();
						}
					}

					List<Integer> transactionList = new ArrayList<Integer>();
					for (Iterator<UserTransaction> it = unprocessedTransactions.iterator(); it.hasNext();) {
						UserTransaction ut = it.next();
						try {
							// check duplicate count, if there is already two transaction in db, delete the current one
							if(userTransactionDao.getDuplicateCount(ut) > 1) { // duplicate count > 1
								it.remove();
								userTransactionDao.delete(ut);
								continue;
							}
							// Rows that fail processing or are ignorable are left in the database
							// unchanged; only updated rows have their ids collected.
							boolean b = tp.processTransaction(ut);
							if (!b || ut.isIgnoreMsg()) {
								it.remove();
								continue;
							}
							userTransactionDao.update(ut);
							transactionList.add(ut.getId());
						} catch (Exception e) {
							// catch exception here only so that other
							// messages can be processed
						} finally {
							processedCount++;
							updateProgressNotification();
						}
					}
					
					// Templates and accounts are saved once, after both loops.
					AppUtils.syncMsgTemplates(logTag, cs,
							tp.getUsedTemplatesByAddress());
					for (UserAccount ua : tp.getAccountsList()) {
						userAccountDao.createOrUpdate(ua);
					}
					// transactionList only holds ids from the stored-row loop. Broadcasts and
					// follow-up therefore depend on reprocessed rows, not on newly read SMS.
					if (fromNotification && transactionList.size() > 0) {
						Intent i = new Intent("com.branevex.NEW_MESSAGES");
						sendBroadcast(i); // common intent for all new messages
						i = new Intent("com.branevex.NEW_SMS");
						sendBroadcast(i);	// sms only intent
						//force sync happening if last sync happened before 24 hours
						boolean isTimeToForceSync = AppUtils.getBoolPref(this, "sync_new_sms", false);
						if (!isTimeToForceSync) {
							long now = System.currentTimeMillis();
							// Defaults to now when never set, so a missing time never forces a
							// sync; 86400000 ms is 24 hours.
							long lastSyncTime = AppUtils.getLongPref(this, "last_sync_time", now);
							if (now - lastSyncTime > 86400000L) {
								isTimeToForceSync = true;
							}
						}
						if (isTimeToForceSync) {
							SyncUtils.requestNewDataSync(this);
						} else {
							SyncUtils.requestSplitSync(this);
						}
						i = new Intent(this, NotificationTriggerTypeService.class);
						// The cast holds because transactionList was created as an ArrayList.
						i.putIntegerArrayListExtra("txn_id_list", (ArrayList<Integer>)transactionList);
						i.putExtra("trigger_type", "SMS");
						startService(i);
					}
				}catch(Exception ex) {
					Log.e(logTag, "error processing transactions");
					failed = true;
				}finally {
					// Runs on success or failure; with no connection it never runs, and finished
					// stays false.
					showCompletionNotification(failed);
				}
			}
		} finally {
			this.finishWakefulIntent(intent);
		}
	}

	private void showCompletionNotification(boolean isFailure) {
		// Set even without a builder, so onTaskRemoved no longer warns.
		finished = true;
		if (notificationBuilder != null) {
			notificationBuilder.setAutoCancel(true);
			if (isFailure) {
				notificationBuilder.setContentText(getString(StringIds.refresh_failed));
			} else {
				notificationBuilder.setContentText(getString(StringIds.refresh_complete));
			}
			
			Intent i = new Intent(this, NotificationService.class);
			i.putExtra("notification_type", "notification_default_activity");			
			// FLAG_CANCEL_CURRENT with request code -102 replaces any earlier pending intent for
			// this same request.
			PendingIntent pendingIntent = PendingIntent.getService(this, 
					-102, i, PendingIntent.FLAG_CANCEL_CURRENT);		
			
			// A maximum of 0 removes the progress bar.
			notificationBuilder.setProgress(0, 0, false);
			notificationBuilder.setOngoing(false);
			notificationBuilder.setContentIntent(pendingIntent);
			
			NotificationUtils.postNotification(this, notificationTag, -102, notificationBuilder.build());
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// If the process is killed before handling finishes, the system restarts the service and
		// redelivers the same intent.
		return START_REDELIVER_INTENT;
	}
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		// Warns only when the task is removed while a refresh is still running.
		if (!this.finished) {
			AppUtils.showRedToast(this, getString(StringIds.refresh_interrupted), Toast.LENGTH_LONG);
		}
		super.onTaskRemoved(rootIntent);
	}
}
