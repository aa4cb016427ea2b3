/*
 * Turns an incoming SMS intent into saved transactions once the "ready_for_sync" preference is
 * set. It decodes the PDUs and groups the parts by bank code into UserTransaction objects stamped
 * with the user, the current time and a location. TransactionProcessor then saves them. Afterwards
 * it broadcasts OTP and new-message events, requests one kind of sync, may post an income
 * notification, and passes the saved ids to NotificationTriggerTypeService. lastLocation is an
 * instance field, so once a location is found it is reused for later messages instead of being
 * fetched again. The wakeful intent is released in a finally block on every path.
 */
package com.branevex.services;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.telephony.SmsMessage;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.Res;
import com.branevex.TransactionProcessor;
import com.branevex.activities.LauncherActivity;
import com.branevex.cache.AccountMap;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.User;
import com.branevex.db.model.UserTransaction;
import com.branevex.sync.SyncUtils;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.LocationFetcher;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class IncomingSmsIntentService extends BaseIntentService {

	private Location lastLocation;

	public IncomingSmsIntentService() {
		super(IncomingSmsIntentService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			// While "ready_for_sync" is false, the SMS is dropped and the method returns. Nothing
			// here retries it; the finally block still releases the wake lock.
			boolean readyForSync = AppUtils.getBoolPref(this, "ready_for_sync", false);
			if (!readyForSync) {
				Log.e("ISmsIntentService", "initialization isn't over yet, waiting...");
				return;
			}

			ArrayList<Integer> txnIds = processIncomingSms (intent);
			// The receive time is recorded even when no transaction was built, as in simulation
			// mode or with an empty batch.
			AppUtils.putLongPref(this, "last_sms_recd_time", System.currentTimeMillis());

			Intent triggerIntent = new Intent(this, NotificationTriggerTypeService.class);
			triggerIntent.putIntegerArrayListExtra("txn_id_list", txnIds);
			triggerIntent.putExtra("trigger_type", "SMS");
			startService(triggerIntent);
		} finally {
			finishWakefulIntent(intent);
		}
	}

	/**
	 * Returns null when there is no "pdus" extra or when any cast or decode throws. Callers treat
	 * both cases as no messages. Array slots may hold null, which buildTransactions skips.
	 */
	public static SmsMessage[] parseSmsMessages(Intent intent) {
		try {
			Object pdus[] = (Object[]) intent.getSerializableExtra("pdus");
			if (pdus == null) {
				return null;
			}
			SmsMessage smsMesages[] = new SmsMessage[pdus.length];
			for (int i = 0; i < smsMesages.length; i++) {
				smsMesages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
			}
			return smsMesages;
		} catch (Exception exception) {
			return null;
		}
	}

	/**
	 * Returns an empty list when there is no user id or no decodable PDU. Parts are keyed by
	 * AppUtils.extractBankCode(address). The first part for a code creates the transaction, and
	 * later parts with the same code append their body to it. For example, parts "Rs 500 debited"
	 * and " from a/c" become one transaction with the joined text.
	 */
	private ArrayList<UserTransaction> buildTransactions (Intent intent) {
		ArrayList<UserTransaction> list = new ArrayList<UserTransaction> ();

		User user = loadUser();
		String uid = user != null ? user.getId() : null;
		if (uid != null) {
			SmsMessage smsMessages[] = parseSmsMessages(intent);
			if (smsMessages != null) {
				Map<String, UserTransaction> accMap = new AccountMap<UserTransaction> (smsMessages.length);
				String currentSender = null;
				for (SmsMessage smsMessage : smsMessages) {
					if (smsMessage == null)
						continue;

					String address = smsMessage.getOriginatingAddress();
					String body = smsMessage.getMessageBody();
					if (StringUtils.isEmpty(address) || StringUtils.isEmpty(body))
						continue;
					// This check applies only to addresses of at least 10 characters. Addresses
					// ending in either fixed number are unwrapped. Any other long address is kept
					// only when AppUtils.isNonNumeric returns true, and shorter addresses pass
					// untouched.
					if (address.length() >= 10) {
						if (address.endsWith("9000000001") || address.endsWith("9000000002")) {
							// forwarded messages carry the real sender as "s:<sender>:<body>"
							body = body.trim();
							// Trace for body "s:VK-BANK: Rs 100 debited": the second colon is at
							// index 9, so the address becomes "VK-BANK" and the body becomes "Rs
							// 100 debited" after leading spaces are stripped. The marker match
							// ignores case. A part without the marker takes the sender from an
							// earlier marked part in the same batch, or is dropped if there is
							// none. A marked part with no second colon is dropped too.
							String entryMarker = body.length() >= 2 ? body.substring(0, 2) : body;
							if (entryMarker.equalsIgnoreCase("s:")) {
								int nextColon = body.indexOf (":", 2);
								if (nextColon < 0)
									continue;
								address = body.substring (2, nextColon).trim();
								body = body.substring (nextColon + 1).replaceAll ("^\\s+", "");
								currentSender = address;
							} else if (currentSender != null )
								address = currentSender;
							else
								continue;
						}
						else if (!AppUtils.isNonNumeric(address))
							continue;
					}

					String sen = AppUtils.extractBankCode(address);
					UserTransaction userTransaction = accMap.get(sen);
					if (userTransaction == null) {
						userTransaction = new UserTransaction();
						userTransaction.setOriginalAddress(address);
						userTransaction.setAddress(sen);
						userTransaction.setMsg(body);
						// The date is the processing time, not a timestamp taken from the PDU.
						userTransaction.setDate(new Date());
						userTransaction.setUserId(uid);
						userTransaction.setRealtime(true);

						// The location is fetched only while no location is held. Once one is
						// found, every later transaction reuses it.
						if (lastLocation == null) {
							lastLocation = LocationFetcher.getLocation(this, 2000L, 1800000L);
						}
						if (lastLocation != null) {
							userTransaction.setLatitude((float)lastLocation.getLatitude());
							userTransaction.setLongitude((float)lastLocation.getLongitude());
						}

						accMap.put(sen, userTransaction);
					} else {
						// multipart message: append the next part to the same transaction
						body = userTransaction.getMsg() + smsMessage.getMessageBody();
						userTransaction.setMsg(body);
					}
				}

				// The location is saved once per batch with the tag "IN_SMS", and only when one
				// was found.
				if (lastLocation != null) {
					AppUtils.saveUserLocation(getConnection(), uid, lastLocation, "IN_SMS");
				}

				UserTransaction last = null;
				for (UserTransaction userTransaction : accMap.values()) {
					list.add(userTransaction);
					if (last == null || DateUtils2.isAfter(userTransaction.getDate(), last.getDate()))
						last = userTransaction;
				}

				if (last != null) {
					String txnId = last.getMsg().hashCode()+"-"+last.getDate().getTime();
					txnId = last.getAddress()+"-"+txnId;
				}
			}
		}
		return list;
	}

	/**
	 * Returns the ids of the saved transactions. The list is empty in simulation mode, when
	 * nothing was built, when there is no connection, or when an exception occurs before the id
	 * loop. An exception inside that loop leaves a partial list. All failures are logged, not
	 * rethrown.
	 */
	private ArrayList<Integer> processIncomingSms(Intent intent) {
		ArrayList<Integer> txnIds = new ArrayList<Integer>();
		if (AppUtils.getBoolPref(this, "simulation_mode", false)) {
			Log.w("ISmsIntentService", "in simulation mode, ignoring new sms");
			return txnIds;
		}
		
		ArrayList<UserTransaction> list = buildTransactions (intent);
		Log.i("ISmsIntentService", "found transactions: "+list.size());

		if (list.size() > 0) {
			ConnectionSource cs = getConnection();
			if (cs != null) {
				try {
					UserTransactionDao txnDao = DaoFactory.getUserTransactionDao(cs);
					// The user is loaded again here rather than reused from buildTransactions.
					User user = loadUser();
					TransactionProcessor txnProc = new TransactionProcessor(this, user);
					txnProc.initDao(txnDao);
					txnProc.saveAndMapTransactions(this, user, cs, list);
					// Ids and message types are read from the list after saveAndMapTransactions
					// has processed it.
					for (UserTransaction tx : list) {
						if ("otp".equals(tx.getMsgSubType())) {
							Intent otp = new Intent("OTP_MESSAGE_RECEIVED");
							// Each OTP transaction gets its own broadcast, limited to this app's
							// package by setPackage.
							otp.setPackage(getPackageName());
							ArrayList<UserTransaction> txns = new ArrayList<UserTransaction>();
							txns.add(tx);
							otp.putParcelableArrayListExtra("UserTransaction", txns);
							sendBroadcast(otp);
						}
						txnIds.add(tx.getId());
					}

					Intent intent1 = new Intent("com.branevex.NEW_MESSAGES");
					intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					sendBroadcast(intent1);
					sendBroadcast(new Intent("com.branevex.NEW_SMS"));

					// At most one sync is requested. A cash withdrawal requests the
					// cash-withdrawal sync only. Otherwise a new-data sync is requested when
					// "sync_new_sms" is set or the last sync is more than a day old (86400000 ms),
					// and a split sync in all other cases. A missing "last_sync_time" defaults to
					// now, so the difference is 0 and a split sync follows.
					boolean cashWdl = false;
					for (UserTransaction tx : list) {
						if ("Cash Withdrawal".equals(tx.getTxnType())) {
							SyncUtils.requestCashWdlSync(this);
							cashWdl = true;
							break;
						}
					}
					if (!cashWdl) {
						boolean newDataSyncFlag = AppUtils.getBoolPref(this, "sync_new_sms", false);
						if (!newDataSyncFlag) {
							long curTime = System.currentTimeMillis();
							long lastSyncTime = AppUtils.getLongPref(this, "last_sync_time", curTime);
							if (curTime - lastSyncTime > 86400000L)
								newDataSyncFlag = true;
						}
						if (newDataSyncFlag)
							SyncUtils.requestNewDataSync(this);
						else
							SyncUtils.requestSplitSync(this);
					}

					// This alert is opt-in, since the preference defaults to false. It covers only
					// credit transactions whose account type is "bank", compared ignoring case.
					boolean showIncomeAlert = AppUtils.getBoolPref (this, "income_alert", false);
					if (showIncomeAlert) {
						List<UserTransaction> incomeList = null;
						for (UserTransaction tx : list) {
							if ("credit-transaction".equals(tx.getMsgType()) && "bank".equalsIgnoreCase(tx.getAccountType())) {
								if (incomeList == null)
									incomeList = new ArrayList<>();
								incomeList.add (tx);
							}
						}
						if (incomeList != null && incomeList.size() > 0)
							showIncomeNotification(incomeList);
					}
				} catch (Exception e) {
					Log.e("ISmsIntentService", "error processing new SMS", e);
				}
			}
		}
		return txnIds;
	}

	/**
	 * For each transaction the payer is the sender name, else the merchant name, else the
	 * capitalised payment type plus " Payment". For example, credits of 1000 from A and 500 from B
	 * give a title with the formatted 1500 and a text of "2 transactions - A, B". The big text
	 * holds one "date : amount - payer" line per transaction.
	 */
	private void showIncomeNotification(List<UserTransaction> list) {
		if (list == null || list.size() == 0)
			return;

		StringBuilder sbTitle = new StringBuilder();
		StringBuilder sbDesc = new StringBuilder();
		StringBuilder sbBigText = new StringBuilder();

		if (list.size() > 0) {
			double amt = 0;
			int numTxns = list.size();
			for (UserTransaction transaction : list) {
				String paid = transaction.getSenderName();
				if (StringUtils.isBlank(paid))
					paid = transaction.getMerchantName();
				if (StringUtils.isBlank(paid))
					paid = AppUtils.capitalizeWords(transaction.getPaymentType(), null)+" Payment";

				amt += transaction.getAmount();

				if (sbDesc.length() > 0)
					sbDesc.append(", ");
				sbDesc.append(paid);

				sbBigText.append (DateUtils2.formatDate(transaction.getTxnDate(), DateUtils2.DISPLAY_DATE_FORMAT)).append(" : ");
				sbBigText.append (AppUtils.getPrimaryNumberFormat().format(transaction.getAmount())).append(" - ").append(paid);
				sbBigText.append("\n");
			}

			sbTitle.append(AppUtils.getPrimaryNumberFormat().format(amt)).append(" ").append(getString(Res.StringIds.notification_msg_income_now));
			StringBuilder sb = new StringBuilder();
			sb.append(numTxns).append(" ").append((numTxns > 1 ? getString(Res.StringIds.notification_msg_transactions) : getString(Res.StringIds.notification_msg_transaction)))
					.append(" - ").append(sbDesc.toString());
			// Fixed id -8 and type "income_realtime" are passed to NotificationUtils and also used
			// as the content PendingIntent request code.
			showNotification (-8, "income_realtime", sbTitle.toString(), sb.toString(), sbBigText.toString(), getNotificationSoundUri());
		}
	}

	/**
	 * Tapping the notification opens LauncherActivity with the notification type as an extra, and
	 * auto-cancel dismisses it. The two actions open the launcher with type "settings" and a
	 * plain-text share chooser. A sound is set only when a URI is given.
	 */
	private void showNotification(int notificationId, String type, String title, String desc, String bigText, Uri soundUri) {
		Intent notificationIntent = new Intent(this, LauncherActivity.class);
		notificationIntent.putExtra("notification_type", type);

		PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, 0);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(Res.DrawableRes.ic_launcher_bw)
				.setContentTitle(title)
				.setColor(getResources().getColor(Res.Colors.branevex_primary_dark_color))
				.setStyle(new NotificationCompat.BigTextStyle().bigText(bigText))
				.setContentText(desc);
		mBuilder.setContentIntent(pendingIntent);
		mBuilder.setAutoCancel (true);

		// action opening the settings through the launcher
		Intent settingsIntent = new Intent( this, LauncherActivity.class );
		settingsIntent.putExtra ("notification_type", "settings");
		PendingIntent settingsPendingIntent = PendingIntent.getActivity(this, -7, settingsIntent, 0 );
		mBuilder.addAction (android.R.drawable.ic_menu_preferences, getString(Res.StringIds.settings), settingsPendingIntent);

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(Res.StringIds.share_subject));
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(Res.StringIds.share_text));
		PendingIntent sharePendingIntent = PendingIntent.getActivity(this, -7, shareIntent, 0);
		mBuilder.addAction (android.R.drawable.ic_menu_share, getString(Res.StringIds.share), sharePendingIntent);

		if (soundUri != null)
			mBuilder.setSound (soundUri);

		NotificationUtils.postNotification (this, type, notificationId, mBuilder.build());
	}

	private Uri getNotificationSoundUri() {
		// The URI is built from the app's package name and the raw resource id.
		return Uri.parse("android.resource://" + getPackageName() + "/"+Res.RawRes.kaching);
	}
}
