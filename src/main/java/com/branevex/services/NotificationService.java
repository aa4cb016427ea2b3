/*
 * Routes a tap on one of the app's notifications to a screen, logging analytics events along the
 * way. When the session flag from AppUtils2 is set, the "notification_type" extra picks a branch.
 * Depending on the branch, it may load NotificationMetaData by "nmd_id", choose a target activity
 * class, cancel the posted notification, and fill extraIntent with added extras. Branches that
 * open a parsed or web intent start it themselves and return early. All other paths merge the
 * incoming extras with extraIntent's into one launch intent, start it, and broadcast a shade
 * close. finishWakefulIntent then runs in the finally block on every path.
 */
package com.branevex.services;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppInitializer;
import com.branevex.AppUtils;
import com.branevex.AppUtils2;
import com.branevex.activities.AccountTransactionsActivity;
import com.branevex.activities.AddNeoTransactionActivity;
import com.branevex.activities.AtmLocatorMapActivity;
import com.branevex.activities.BlogReaderActivity;
import com.branevex.activities.CashTransactionsActivity;
import com.branevex.activities.EditNeoTransactionActivity;
import com.branevex.activities.IncomeTransactionActivity;
import com.branevex.activities.InvestmentProductsActivity;
import com.branevex.activities.LauncherActivity;
import com.branevex.activities.MoneyViewCreditsActivity;
import com.branevex.activities.PaymentActivity;
import com.branevex.activities.ReferralInfoActivity;
import com.branevex.activities.SetBudgetActivity;
import com.branevex.activities.SettingsActivity;
import com.branevex.activities.SpendSummaryActivity;
import com.branevex.activities.SplitAccountTransactionsActivity;
import com.branevex.activities.SummaryActivity;
import com.branevex.activities.UserBillDetailsActivity;
import com.branevex.activities.UserBillsHistoryActivity;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.passcodelock.PasscodeManagerHolder;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.StringUtils;

/**
 * Handles each notification-tap intent in onHandleIntent; the two private helpers below wrap event
 * logging and tag-based cancellation.
 */
public class NotificationService extends BaseIntentService {

	private static final String TAG = NotificationService.class.getSimpleName();

	/**
	 * Passes the name "NotificationService" to the superclass constructor.
	 */
	public NotificationService() {
		super("NotificationService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Holds extras layered on top of the incoming intent's extras at launch; null means only
		// the incoming extras are forwarded.
		Intent extraIntent = null;
		try {
			// Stays null when no branch matches or a branch declines to launch; the shade is then
			// closed but no activity is started.
			Class<?> activity = null;
			// Read before the session check because both the session path and the no-session swipe
			// path pass it on.
			String inlineActionType = intent.getStringExtra("notification_action_type");
			if (AppUtils2.getSessionFlag()) {
				String source = intent.getStringExtra("notification_type");
				Bundle bundle = new Bundle();
				bundle.putString("source", source);
				// Every tap on the session path logs "Touch Notifications" with the raw source,
				// before any branch-specific event.
				trackEvent("Touch Notifications", bundle);
				Context context = getApplicationContext();

				NotificationMetaData nmd = null;
				// A failed lookup is logged and swallowed, so nmd stays null; the meta-data branch
				// then does nothing and the metadata event at the end is skipped.
				if (intent.hasExtra("nmd_id")) {
					try {
						nmd = DaoFactory.getNotificationMetaDataDao(getConnection())
								.queryForId(intent.getStringExtra("nmd_id"));
					} catch (Exception e) {
						Log.e(TAG, "Failed to load nmd for id: " + intent.getStringExtra("nmd_id"), e);
					}
				}
				if ("notification_type_meta_data".equalsIgnoreCase(source)) {
					if (nmd != null) {
						String activityLaunchInfo = nmd.getLaunchActivity();
						String activityLaunchInfoArgs = nmd.getLaunchActivityArgs();
						// When the stored launch activity is literally "android.content.Intent",
						// the args describe a whole intent built by
						// NotificationUtils.parseIntentArgs. It is started here and the method
						// returns, so the incoming extras and the metadata event are not applied;
						// the finally block still runs.
						if ("android.content.Intent".equalsIgnoreCase(activityLaunchInfo)) {
							Intent nextIntent = NotificationUtils.parseIntentArgs(activityLaunchInfoArgs);
							nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(nextIntent);
							// Close the notification shade
							Intent i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
							sendBroadcast(i);
							return;
						}

						// Otherwise the launch activity is treated as a fully qualified class
						// name; if it cannot be resolved, activity stays null and nothing is
						// launched.
						Class<?> customClazz = null;
						try {
							if (StringUtils.isNotEmpty(activityLaunchInfo)) customClazz = Class.forName(activityLaunchInfo);
						} catch (Exception e1) {
							Log.e(TAG, "bad notification launch activity: " + activityLaunchInfo);
						}
						if (customClazz != null) {
							activity = customClazz;
							extraIntent = new Intent();
							//parse intent args
							if (StringUtils.isNotEmpty(activityLaunchInfoArgs)) {
								// Each non-empty pair containing a colon becomes a string extra
								// with trimmed key and value. For example, " key1 :
								// value1;key2:value2" gives key1="value1" and key2="value2", while
								// "a:" splits to just ["a"] and is skipped.
								String[] pairs = activityLaunchInfoArgs.split(";"); //sample string "key1:value1;key2:value2"
								if (pairs != null) {
									for (String pair : pairs) {
										if (StringUtils.isNotEmpty(pair) && pair.contains(":")) {
											String[] kv = pair.split(":");
											if (kv != null && kv.length > 1)
												extraIntent.putExtra(kv[0].trim(), kv[1].trim());
										}
									}
								}
							}
						}
					}
				} else if ("mute_ga_notification".equalsIgnoreCase(source)) {
					bundle = new Bundle();
					bundle.putString("source", "Notification-Bar");
					trackEvent("Mute Green Account Notification", bundle);
					// Sets the flag on the incoming intent itself, so it reaches SettingsActivity
					// through the extras copied at launch; the HIDE_ flags below travel the same
					// way.
					intent.putExtra("mute_ga_notification", true);
					activity = SettingsActivity.class;
				} else if ("bills".equalsIgnoreCase(source)) {
					bundle = new Bundle();
					bundle.putString("source", "Notification-Bar");
					trackEvent("Bills", bundle);
					activity = UserBillDetailsActivity.class;
				} else if ("spend_monthly".equalsIgnoreCase(source)) {
					// The stored summary index is 2 for monthly, 1 for weekly and 0 for daily,
					// matching the three spend branches.
					AppUtils.putIntPref(context, "GET_LAST_VIEWED_SUMMARY", 2);
					bundle = new Bundle();
					bundle.putString("source", "Notification-Bar");
					bundle.putString("Type", "Monthly");
					trackEvent("Spend Summary", bundle);
					activity = SpendSummaryActivity.class;
				} else if ("spend_weekly".equalsIgnoreCase(source)) {
					AppUtils.putIntPref(context, "GET_LAST_VIEWED_SUMMARY", 1);
					bundle = new Bundle();
					bundle.putString("source", "Notification-Bar");
					bundle.putString("Type", "Weekly");
					trackEvent("Spend Summary", bundle);
					intent.putExtra("HIDE_THIS_WEEK_SUMMARY", true);
					activity = SpendSummaryActivity.class;
				} else if ("spend_daily".equalsIgnoreCase(source)) {
					AppUtils.putIntPref(context, "GET_LAST_VIEWED_SUMMARY", 0);
					bundle = new Bundle();
					bundle.putString("source", "Notification-Bar");
					bundle.putString("Type", "Daily");
					trackEvent("Spend Summary", bundle);
					intent.putExtra("HIDE_TODAY_SUMMARY", true);
					activity = SpendSummaryActivity.class;
				} else if ("income_realtime".equalsIgnoreCase(source)) {
					bundle = new Bundle();
					bundle.putString("source", "Notification-Bar");
					trackEvent("Touch Income alert", bundle);
					activity = IncomeTransactionActivity.class;
				} else if ("cash-spend".equalsIgnoreCase(source)) {
					bundle = new Bundle();
					bundle.putString("source", "Notification-Bar");
					trackEvent("Cash", bundle);
					activity = CashTransactionsActivity.class;
				} else if ("settings".equalsIgnoreCase(source)) {
					bundle = new Bundle();
					bundle.putString("source", "Notification-Bar");
					trackEvent("Settings", bundle);
					cancelNotification(intent.getStringExtra("notification_tag"), intent.getIntExtra("notification_id", 0));
					// Registers SettingsActivity's class name with the passcode manager's
					// skipped-activity list before the launch below.
					PasscodeManagerHolder.getInstance().getManager().addSkippedActivity(SettingsActivity.class.getName());
					activity = SettingsActivity.class;
				} else if ("whiz_pay".equalsIgnoreCase(source)) {
					// A missing BillId gives -1, which becomes the string "-1" in "bill_id";
					// BillId 42 gives "42". Because -1 is nonzero, cancelNotification still acts
					// on it when the "Tag" extra is non-empty.
					final int id = Integer.valueOf(intent.getIntExtra("BillId", -1));
					extraIntent = new Intent();
					extraIntent.putExtra("bill_id", String.valueOf(id));
					extraIntent.putExtra("no_retry", true);
					String biller_name = intent.getStringExtra("BillerName");
					bundle = new Bundle();
					bundle.putString("source", "Notification-Bar");
					bundle.putString("Mode", "WhizPay");
					// The Biller attribute is the literal text "null" when no biller name was
					// sent.
					if (StringUtils.isNotEmpty(biller_name)) bundle.putString("Biller", biller_name);
					else bundle.putString("Biller", "null");
					trackEvent("Bill Pay", bundle);
					cancelNotification(intent.getStringExtra("Tag"), id);
					activity = PaymentActivity.class;
				} else if ("bill_pay".equalsIgnoreCase(source)) {
					final int id = Integer.valueOf(intent.getIntExtra("BillId",
							-1));
					String biller_name = intent.getStringExtra("BillerName");
					bundle = new Bundle();
					bundle.putString("source", "Notification-Bar");
					bundle.putString("Mode", "External-Web");
					if (StringUtils.isNotEmpty(biller_name)) bundle.putString("Biller", biller_name);
					else bundle.putString("Biller", "null");
					trackEvent("Bill Pay", bundle);
					cancelNotification(intent.getStringExtra("Tag"), id);
					final boolean billerTypeOther = intent.getBooleanExtra("biller_type_other", false);
					// Bills of type "other" open the bills history with four fields copied into
					// extraIntent. All other bills open payment_portal in a viewer and return
					// early. If the portal is empty, activity stays null and only the shade
					// closes.
					if (billerTypeOther) {
						activity = UserBillsHistoryActivity.class;
						extraIntent = new Intent();
						extraIntent.putExtra("user_biller_id", intent.getIntExtra("user_biller_id", -1));
						extraIntent.putExtra("period_type", intent.getStringExtra("period_type"));
						extraIntent.putExtra("showBillerLabel", intent.getBooleanExtra("showBillerLabel", false));
						extraIntent.putExtra("biller_type_other", intent.getBooleanExtra("biller_type_other", false));
					} else {
						String paymentPortal = intent.getStringExtra("payment_portal");
						if (StringUtils.isNotEmpty(paymentPortal)) {

							Intent nextIntent = new Intent(Intent.ACTION_VIEW);
							nextIntent.setData(Uri.parse(paymentPortal));

							nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(nextIntent);
							// Close the notification shade
							Intent i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
							sendBroadcast(i);
							return;
						}
					}
				} else if ("add-cash-spend".equalsIgnoreCase(source)) {
					bundle = new Bundle();
					bundle.putString("source", "Notification-Bar");
					trackEvent("Cash Add", bundle);
					extraIntent = new Intent();
					extraIntent.putExtra("aId", "cash");
					activity = AddNeoTransactionActivity.class;
				} else if ("budget".equalsIgnoreCase(source)) {
					// budget and mv_ready cancel under fixed tags instead of the
					// "notification_tag" extra; a missing id defaults to 0, so nothing is
					// cancelled.
					cancelNotification("budget", intent.getIntExtra("notification_id", 0));
					activity = SummaryActivity.class;
				} else if ("mv_ready".equalsIgnoreCase(source)) {
					cancelNotification("mv_ready", intent.getIntExtra("notification_id", 0));
					activity = SummaryActivity.class;
				} else if ("atm_feedback".equalsIgnoreCase(source)) {
					cancelNotification(intent.getStringExtra("notification_tag"), intent.getIntExtra("notification_id", 0));
					extraIntent = new Intent();
					// Copies every incoming extra into extraIntent, so the same keys are applied
					// twice at launch and the metadata event receives them twice.
					extraIntent.putExtras(intent.getExtras());
					activity = AtmLocatorMapActivity.class;

					final Bundle txnBundle = intent.getExtras();
					if (txnBundle != null && txnBundle.containsKey("TXN_TYPE")) {
						// The transaction action is logged only when the extras carry TXN_TYPE;
						// without it, this branch logs no branch-specific event.
						InlineActionNotificationService.logTxnNotificationAction(this, inlineActionType, source, txnBundle.getString("TXN_TYPE"));
					}
				} else if ("pump_feedback".equalsIgnoreCase(source)) {
					cancelNotification(intent.getStringExtra("notification_tag"), intent.getIntExtra("notification_id", 0));
					extraIntent = new Intent();
					extraIntent.putExtras(intent.getExtras());
					activity = AtmLocatorMapActivity.class;
					final Bundle txnBundle = intent.getExtras();
					if (txnBundle != null && txnBundle.containsKey("TXN_TYPE")) {
						InlineActionNotificationService.logTxnNotificationAction(this, inlineActionType, source, txnBundle.getString("TXN_TYPE"));
					}
				} else if ("split_txn".equalsIgnoreCase(source) || "user_account_user_type".equalsIgnoreCase(source)) {
					activity = SplitAccountTransactionsActivity.class;
				} else if ("edit_txn".equalsIgnoreCase(source)) {
					String tag = intent.getStringExtra("notification_tag");
					// When the notification_tag extra is empty, the source name is used as the
					// cancel tag; the following txn-related branches repeat this fallback.
					if (StringUtils.isEmpty(tag)) tag = "edit_txn";
					cancelNotification(tag, intent.getIntExtra("notification_id", 0));
					activity = EditNeoTransactionActivity.class;
					if (intent.hasExtra("TXN_TYPE")) {
						final String txnType = intent.getStringExtra("TXN_TYPE");
						final boolean isSplit = intent.getBooleanExtra("splitTxn", false);
						final boolean isSetCategory = intent.getBooleanExtra("setCategory", false);
						// Chooses the logged action label: "Split" when splitTxn is true,
						// otherwise "Set Category" when setCategory is true, otherwise the source
						// itself.
						InlineActionNotificationService.logTxnNotificationAction(this, inlineActionType, isSplit ? "Split" : isSetCategory ? "Set Category" : source, txnType);
					}
				} else if ("cash-management".equalsIgnoreCase(source)) {
					String tag = intent.getStringExtra("notification_tag");
					if (StringUtils.isEmpty(tag)) tag = "cash-management";
					cancelNotification(tag, intent.getIntExtra("notification_id", 0));
					activity = CashTransactionsActivity.class;
					if (intent.hasExtra("TXN_TYPE")) {
						InlineActionNotificationService.logTxnNotificationAction(this, inlineActionType, source, intent.getStringExtra("TXN_TYPE"));
					}
				} else if ("account-management".equalsIgnoreCase(source)) {
					String tag = intent.getStringExtra("notification_tag");
					if (StringUtils.isEmpty(tag)) tag = "account-management";
					cancelNotification(tag, intent.getIntExtra("notification_id", 0));
					activity = AccountTransactionsActivity.class;
					if (intent.hasExtra("TXN_TYPE")) {
						InlineActionNotificationService.logTxnNotificationAction(this, inlineActionType, source, intent.getStringExtra("TXN_TYPE"));
					}
				} else if ("set_budget".equalsIgnoreCase(source)) {
					String tag = intent.getStringExtra("notification_tag");
					if (StringUtils.isEmpty(tag)) tag = "set_budget";
					cancelNotification(tag, intent.getIntExtra("notification_id", 0));
					activity = SetBudgetActivity.class;
					if (intent.hasExtra("TXN_TYPE")) {
						InlineActionNotificationService.logTxnNotificationAction(this, inlineActionType, source, intent.getStringExtra("TXN_TYPE"));
					} else {
						bundle = new Bundle();
						bundle.putString("source", "Notification-Bar");
						trackEvent("Touch Budget", bundle);
					}
				} else if ("cash_txn".equalsIgnoreCase(source)) {
					String tag = intent.getStringExtra("notification_tag");
					if (StringUtils.isEmpty(tag)) tag = "cash_txn";
					cancelNotification(tag, intent.getIntExtra("notification_id", 0));
					activity = AddNeoTransactionActivity.class;
					extraIntent = new Intent();
					extraIntent.putExtra("aId", "cash");
					if (intent.hasExtra("TXN_TYPE")) {
						InlineActionNotificationService.logTxnNotificationAction(this, inlineActionType, source, intent.getStringExtra("TXN_TYPE"));
					} else {
						bundle = new Bundle();
						// The source attribute includes the title when one is present; for
						// example, title "Low cash" gives "Notification-Bar-Low cash".
						if (StringUtils.isNotEmpty(intent.getStringExtra("title")))
							bundle.putString("source", "Notification-Bar-" + intent.getStringExtra("title"));
						else
							bundle.putString("source", "Notification-Bar-Cash-Txn-Alert");
						trackEvent("Cash Add", bundle);
					}
				} else if ("referral_voucher_credits".equalsIgnoreCase(source) || "referral_voucher_bonanza".equalsIgnoreCase(source)) {
					bundle = new Bundle();
					bundle.putString("source", "Notification-Bar-Coupons-Received-Alert");
					trackEvent("Referral Credits", bundle);
					activity = MoneyViewCreditsActivity.class;
				} else if ("referral_enabled".equalsIgnoreCase(source)) {
					bundle = new Bundle();
					bundle.putString("source", "Notification-Bar-Referral-Enabled-Alert");
					trackEvent("Refer and Earn", bundle);
					activity = ReferralInfoActivity.class;
				} else if ("atm_with_cash".equalsIgnoreCase(source)) {
					String tag = intent.getStringExtra("notification_tag");
					if (StringUtils.isEmpty(tag)) tag = "atm_with_cash";
					cancelNotification(tag, intent.getIntExtra("notification_id", 0));
					bundle = new Bundle();
					bundle.putString("source", "Notification-Bar-ATM-With_Cash-Alert");
					trackEvent("Refer and Earn", bundle);
					activity = AtmLocatorMapActivity.class;
				} else if ("investment_intro".equalsIgnoreCase(source)) {
					activity = InvestmentProductsActivity.class;
				} else if ("notification_default_activity".equalsIgnoreCase(source)) {
					// Launches the summary only if it is not already the current activity;
					// otherwise activity stays null and the tap just closes the shade.
					if (!(AppUtils2.getCurrentActivity() instanceof SummaryActivity)) {
						activity = SummaryActivity.class;
					}
				} else if ("investment_monthly".equalsIgnoreCase(source)) {
					bundle = new Bundle();
					bundle.putString("source", "Notification-Bar");
					bundle.putString("Type", "Monthly");
					trackEvent("Investment Summary", bundle);
					activity = InvestmentProductsActivity.class;
				} else if ("nt_blog_entry".equalsIgnoreCase(source)) {
					bundle = new Bundle();
					bundle.putString("source", "Notification-Bar");
					bundle.putString("Type", "Blog");
					trackEvent("Blog Entry", bundle);
					activity = BlogReaderActivity.class;
				}
				try {
					// The metadata event fires only when nmd loaded, an activity was chosen and
					// the event name is non-empty. Attributes are added in order: display type,
					// event attributes, Destination, incoming extras, then extraIntent extras.
					// Each putAll overwrites earlier keys, so an extra named "source" or
					// "Destination" replaces the values set here.
					if (nmd != null && activity != null && StringUtils.isNotEmpty(nmd.getEventName())) {
						Bundle attrs = new Bundle();
						attrs.putString("source", nmd.getDisplayType());
						NotificationUtils.addEventAttributes(attrs, nmd.getEventId());
						attrs.putString("Destination", activity.getSimpleName());
						Bundle bundleExtras = intent.getExtras();
						if (bundleExtras != null) {
							attrs.putAll(bundleExtras);
						}
						if (extraIntent != null && extraIntent.getExtras() != null) {
							attrs.putAll(extraIntent.getExtras());
						}
						trackEvent(nmd.getEventName(), attrs);
						if("SimpleLoan".equals(nmd.getEventName())){
							// The "SimpleLoan" event is also sent through AppUtils.logAppEvent,
							// using a new Bundle built from attrs.
							AppUtils.logAppEvent(AppInitializer.getApplication(), nmd.getEventName(), new Bundle(attrs));
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "Failed to log event for NMD id: " + nmd.getId(), e);
				}
			} else {
				// Without the session flag, a "Swipe" inline action is only logged, with no screen
				// opened; any other value, including null, opens LauncherActivity.
				if (inlineActionType != null && "Swipe".equalsIgnoreCase(inlineActionType)) {
					InlineActionNotificationService.logTxnNotificationAction(this, inlineActionType, intent.getStringExtra("notification_type"),intent.getStringExtra("TXN_TYPE"));
				} else {
					activity = LauncherActivity.class;
				}
			}
			if (activity != null) {
				Intent nextIntent = new Intent(this, activity);
				Bundle extras = intent.getExtras();
				// Incoming extras go first and extraIntent's second, so extraIntent wins on a
				// shared key; for example, whiz_pay's "bill_id" string is added on top of the
				// incoming extras.
				if (extras != null) nextIntent.putExtras(extras);
				if (extraIntent != null && extraIntent.getExtras() != null)
					nextIntent.putExtras(extraIntent.getExtras());
				// NEW_TASK is required because the activity is started from a service context
				// rather than an activity. CLEAR_TOP clears any activities above an existing
				// instance of the target.
				nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(nextIntent);
			}
			// Close the notification shade
			Intent i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			sendBroadcast(i);
		} catch (Exception e) {
			Log.e(TAG, "Failed to send to activity from notification launch");
		} finally {
			// Runs on every exit, including the early returns and the exception path.
			finishWakefulIntent(intent);
		}
	}

	/**
	 * The first argument is passed on as the event name to AppUtils.logBundleEvent; a null bundle
	 * is replaced with an empty one.
	 */
	private void trackEvent(String source, Bundle params) {
		if (params == null) params = new Bundle();
		AppUtils.logBundleEvent(this, source, params);
	}

	/**
	 * Does nothing when the tag is null or empty or the id is 0; callers that default a missing id
	 * to 0 therefore skip cancelling. Negative ids such as -1 are still cancelled.
	 */
	private void cancelNotification(String tag, int notification_id) {
		if (StringUtils.isNotEmpty(tag) && notification_id != 0) {
			NotificationManager notificationManager =
					(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(tag, notification_id);
		}
	}
}
