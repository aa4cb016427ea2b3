/*
 * Runs one scheduled alarm pass chosen by the intent's "type" extra. It starts a trigger service,
 * saves the device location, then for most types shows referral, blog and spend-summary
 * notifications, stores a daily bank balance, prunes old transaction notifications and creates due
 * bills. Each stage writes its number to the shared report bundle, and the finally block logs that
 * bundle and releases the wakeful intent however the run ends. A missing user or connection ends
 * the run early.
 */
package com.branevex.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.cache.DataCache;
import com.branevex.config.AppConfig;
import com.branevex.db.BlogEntryDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserAggregateDao;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.model.BlogEntry;
import com.branevex.db.model.User;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserAggregate;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.LocationFetcher;
import com.branevex.utils.NotificationHelper;
import com.branevex.utils.NotificationUtils;

import java.util.Date;
import java.util.List;

public class DailyAlarmService extends BaseIntentService {

	/**
	 * Per-run event payload, replaced at the start of every onHandleIntent and also written by
	 * showUnreadBlogEntry; "Step" holds the last stage reached, so the logged event shows where a
	 * run stopped.
	 */
	Bundle report = null;

	public DailyAlarmService() {
		super("DailyAlarmService");

		// Sets zero maximum fraction digits on the format AppUtils returns, before any intent is
		// handled.
		AppUtils.getPrimaryNumberFormat().setMaximumFractionDigits(0);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {

			// The report is built before the null-intent check, so even an early return logs a
			// payload.
			report = new Bundle();
			report.putInt("Step", 1);
			report.putInt("Notification", 0);
			report.putBoolean("Blog Alert", false);
			report.putString("Spend Alert Type", "None");
			report.putString("Hour", DateUtils2.formatDate(new Date(), DateUtils2.timeFormat));
			report.putBoolean("Notification Enabled", NotificationUtils.areNotificationsEnabled(this));

			if (intent == null) return;

			// A missing extra falls back to 41; 41 sends "MorAlarm", 43 sends nothing, and 42 or
			// any other value sends "EveAlarm".
			int type = intent.getIntExtra("type", 41);

			report.putInt("Step", 2);
			report.putInt("Type", type);

			if (type != 43) {
				Intent thmIntent = new Intent(this, com.branevex.services.NotificationTriggerTypeService.class);
				if (type == 41) {
					thmIntent.putExtra("trigger_type", "MorAlarm");
				} else {
					thmIntent.putExtra("trigger_type", "EveAlarm");
				}

				// Started before the user check, so the trigger service runs even when no user is
				// registered yet.
				startService(thmIntent);

				report.putInt("Notification", 1);
			}

			User user = getCurrentUser();
			if (user == null) {
				Log.e("DailyAlarmService", "haven't registered with the server yet, cannot generate alarms yet - WAITING...");
				return;
			}

			report.putInt("Step", 3);

			ConnectionSource cs = getConnection();
			if (cs == null) return;

			try {
				// The third argument works out to 2 × 60 × 60 × 1000 = 7,200,000 ms; a found
				// location is stored tagged "ALARM_" plus the type, such as "ALARM_41".
				Location location = LocationFetcher.getLocation(this, 2000, 2 * 60 * 60 * 1000);
				if (location != null) {
					AppUtils.saveUserLocation(getConnection(), user.getId(), location, "ALARM_" + type);
				}

				report.putInt("Step", 4);

				// Type 43 ends here, so for it the run only triggers nothing and saves the
				// location.
				if (type == 43) return;
				report.putInt("Step", 5);

				// Needs the feature flag, a type equal to the configured alarm type, and AppUtils
				// approving the notice for this user.
				if (AppConfig.referralNoticeEnabled && type == AppConfig.referralNoticeAlarmType) {
					// show referral notification
					if (AppUtils.shouldShowReferralNotice(this, cs, user)) {
						AppUtils.showReferralNotification(this, cs);
					}
				}

				report.putInt("Step", 6);

				if (type == 42) {
					NotificationUtils.resetExpiredMetaData(this,cs);
				}

				report.putInt("Step", 7);

				// Shown when the cached app property is truthy or when the QA tester check passes,
				// whichever holds.
				if (AppUtils.isTruthy(DataCache.getInstance(this).getAppProperty("blog.show_notification"))
                    || AppUtils.isQaWhizTester(getConnection())) {
					// show the first blog entry as a notification if it hasn't been read
					report.putBoolean("Blog Alert", showUnreadBlogEntry(cs));
				}

				report.putInt("Step", 8);

				// Only type 41 does summaries, the balance snapshot and cleanup; at most one
				// summary is shown, with monthly winning over weekly and weekly over daily.
				if (type == 41) {

					Date today = DateUtils2.startOfDay(new Date());
					if (AppConfig.monthlySpendAlertEnabled && today.equals(DateUtils2.endOfMonth(today))) {
						NotificationHelper.showMonthlySummary(getConnection(), this);

						report.putString("Spend Alert Type", "Monthly");
					} else if (AppConfig.weeklySpendAlertEnabled && today.equals(DateUtils2.addDays(DateUtils2.startOfWeek(today), 1))) {
						NotificationHelper.showWeeklySummary(getConnection(), this);

						report.putString("Spend Alert Type", "Weekly");
					} else if (AppConfig.dailySummaryEnabled && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_key_daily_report", true)) {
						NotificationHelper.showDailySummary(getConnection(), this);

						report.putString("Spend Alert Type", "Daily");
					}

					// Runs whether or not a summary was shown.
					saveDailyBalance(cs, user);
					deleteOldTxnNotifications(cs);
				}

				report.putInt("Step", 9);

				// Reached for every type except 43.
				generateBills(cs, user);

				report.putInt("Step", 10);

			} catch (Exception e) {
				// Errors from any stage after the connection check land here; the report keeps the
				// last Step set.
				Log.e("DailyAlarmService", "error in daily alarm", e);
			}
		} finally {
			try {
				// A failure while logging is swallowed so finishWakefulIntent is still reached.
				AppUtils.logBundleEvent(this, "Daily Notification", report);
			} catch (Exception e) {
			}

			finishWakefulIntent(intent);

		}
	}

	/**
	 * Adds the current balances of all active bank accounts and stores the sum as one
	 * "daily_bank_balance" aggregate dated today; an empty account list stores 0.
	 */
	private void saveDailyBalance(ConnectionSource cs, User user) {
		try {
			UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(cs);
			UserAggregateDao userAggregateDao = DaoFactory.getUserAggregateDao(cs);
			List<UserAccount> accounts = userAccountDao.getActiveBankAccounts();
			double balance = 0;
			for (UserAccount ua : accounts) {
				balance += ua.getBankBalanceAsOfNow();
			}

			UserAggregate ua = new UserAggregate();
			ua.setType("daily_bank_balance");
			ua.setFrequency("daily");
			ua.setDate(DateUtils2.toDbDate(new Date()));
			ua.setValue(balance);
			userAggregateDao.create(ua);
		} catch (Exception e) {
			Log.e("DailyAlarmService", "error saving daily aggregated data for user");
		}
	}

	private void deleteOldTxnNotifications(ConnectionSource connection) {
		try {
			// Removes transaction notification data older than the cutoff five days back from now.
			DaoFactory.getTxnNotificationDao(connection).deleteOlderTxnNotificationData(DateUtils2.daysFromNow(-5));
		} catch (Exception e) {
			Log.e("DailyAlarmService", "error deleting txn notification data", e);
		}
	}

	/**
	 * Creates a bill for each active biller with auto-generation on, once today has entered its
	 * tolerance window before the next due date and no recent bill already covers that date.
	 */
	private void generateBills(ConnectionSource connection, User user ) {
		try {
			// create auto bills
			UserBillerDao userBillerDao = DaoFactory.getUserBillerDao(connection);
			UserBillDao userBillDao = DaoFactory.getUserBillDao(connection);

			List<UserBiller> userBillers = userBillerDao.queryForAll();
			Date today = DateUtils2.startOfDay(null);
			for (UserBiller ub : userBillers) {
				if (ub.isActive() && ub.isAutoGenerateBill()) {
					Date nextDueDate = ub.getNextDueDate();
					int tolerance = ub.getDueDateTolerance();

					// With a due date on the 10th and tolerance 3, the biller is skipped while
					// isOnOrBefore(today, the 7th) holds, so a bill can appear from the 8th.
					if (DateUtils2.isOnOrBefore(today, DateUtils2.addDays(nextDueDate, -tolerance))) continue;

					// find the latest bill for this biller, don't generate another for the same due date
					UserBill ubill = userBillDao.getLatestBill(ub.getId());
					// If the latest bill was due the 10th with tolerance 3, any next due date on
					// or before the 13th is taken as already billed.
					if (ubill != null && DateUtils2.isOnOrBefore(nextDueDate, DateUtils2.addDays(ubill.getDueDate(), tolerance))) continue;

					UserBill ubill2 = UserBill.create(ub, nextDueDate, user);
					userBillDao.create(ubill2);
				}
			}

		} catch (Exception e) {
			Log.e("DailyAlarmService", "error generating bills");
		}
	}

	/**
	 * Looks only at the newest entry (offset 0, limit 1); it is marked read and saved before
	 * notifying, so later runs skip it, and any exception returns false.
	 */
	private boolean showUnreadBlogEntry(ConnectionSource connection) {
		try {
			BlogEntryDao blogEntryDao = DaoFactory.getBlogEntryDao(connection);
			List<BlogEntry> entries = blogEntryDao.getEntries(0, 1);
			if (entries.size() >= 1) {
				BlogEntry entry = entries.get(0);
				if (!entry.isRead()) {
					entry.setRead(true);
					blogEntryDao.update(entry);
					sendBlogNotification(entry);

					report.putBoolean("Blog Alert", true);

					return true;
				}
			}
		} catch (Exception e) {
		}

		return false;
	}

	private void sendBlogNotification(BlogEntry entry) {
		Log.i("DailyAlarmService", "sendNotification(), blog entry : " + entry.getTitle());

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

		Intent intent = new Intent(this, NotificationService.class);
		intent.putExtra("url", entry.getLinkUrl());
		intent.putExtra("Tag", "nt_blog_entry");
		intent.putExtra("notification_type", "nt_blog_entry");
		// Request code -12 with FLAG_UPDATE_CURRENT reuses one pending intent, replacing its url
		// extra with this entry's link.
		PendingIntent pi = PendingIntent.getService(this, -12, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		builder.setContentIntent(pi);

		// configure the common properties
		configureNotification(builder, entry.getTitle(), "", "", -1, true);

		// fetch the image as bitmap
		Bitmap bitmap = null;

		try {
			// Loads synchronously; a failure leaves bitmap null and the notification is posted
			// without a picture.
			bitmap = ImageLoader.getInstance().loadImageSync(entry.getImageUrl());
		} catch (Exception e) {
		}

		Notification notification = builder.build();
		// The custom expanded view is attached only on API 16 and up; older devices get the
		// builder's plain notification.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			RemoteViews contentView = new RemoteViews(getPackageName(), AppResources.LayoutRes.notification_picture_layout);
			// hide the default big picture
			contentView.setViewVisibility(AppResources.ViewIds.big_picture, View.GONE);

			if (bitmap != null) {
				contentView.setViewVisibility(AppResources.ViewIds.big_picture_crop, View.VISIBLE);
				contentView.setImageViewBitmap(AppResources.ViewIds.big_picture_crop, bitmap);
			}

			contentView.setImageViewResource(AppResources.ViewIds.big_icon, AppResources.DrawableRes.ic_launcher);

			contentView.setTextViewText(AppResources.ViewIds.title, entry.getTitle());
			contentView.setTextViewText(AppResources.ViewIds.summary_text, "");

			// hide the app icon
			contentView.setViewVisibility(AppResources.ViewIds.app_icon, View.GONE);

			notification.bigContentView = contentView;
		}

		// Posts under id -12, so a newer blog notification replaces the previous one.
		NotificationUtils.postNotification(this, "nt_blog_entry", -12, notification);
	}

	/**
	 * Applies title, text, auto-cancel, accent color, lights, small icon and the alarm sound when
	 * one exists; the large icon is set only for a positive resource id, and BigTextStyle only
	 * when hideBigIcon is false.
	 */
	protected NotificationCompat.Builder configureNotification(NotificationCompat.Builder builder, String title, String smallMessage, String message, int bigIconResourceId, boolean hideBigIcon) {
		if (bigIconResourceId > 0) {
			builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), bigIconResourceId));
		}

		builder.setContentTitle(title)
			.setContentText(smallMessage).setAutoCancel(true)
			.setColor(getResources().getColor(AppResources.Colors.branevex_primary_dark_color))
			.setLights(Color.argb(255, 0, 102, 204), 2000, 1000)
			.setSmallIcon(AppResources.DrawableRes.ic_launcher_bw);

		Uri soundUri = NotificationUtils.getAlarmSoundUri(this);
		if (soundUri != null) builder.setSound(soundUri);

		if (!hideBigIcon) {
			NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle().bigText(message);
			builder.setStyle(style);
		}

		return builder;
	}
}
