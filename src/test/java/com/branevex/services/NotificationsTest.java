package com.branevex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;

import com.branevex.AppUtils;
import com.branevex.AppUtils2;
import com.branevex.R;
import com.branevex.TestServer;
import com.branevex.accounts.BraneVexAccountService;
import com.branevex.activities.EditNeoTransactionActivity;
import com.branevex.activities.ScreenFixtures;
import com.branevex.activities.SummaryActivity;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.db.model.UserTransaction;
import com.branevex.sync.SyncService;
import com.google.gson.JsonObject;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import server.StubServer;

/**
 * Notices posted by NotificationTriggerTypeService (for a bank SMS, none for a promotion, and from notification meta data), a tap
 * routed by NotificationService, an ad-hoc entry pushed by the server and shown by its alarm, and a push tickle turned into a sync
 * request.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

	private Application app;
	private ConnectionSource cs;
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		cs = BraneVexHelperManager.getHelper(app, BraneVexHelperManager.defaultOpenHelperLoader).getConnectionSource();
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@After
	public void tearDown() {
		BraneVexHelperManager.releaseHelper();
	}

	@Test
	public void smsTransactionPostsNoticeAndTappingItOpensTheTransaction() throws Exception {
		ScreenFixtures.seed();
		// the home screen the first run opens, left: the app's setup is over and it reads new SMS
		Robolectric.buildActivity(SummaryActivity.class).setup().pause().stop().destroy();
		// a promotion is kept as an SMS without a transaction: it gets no notice
		ScreenFixtures.sms("VM-OFFERS", "Flat 50% off on shoes this weekend only!");
		ScreenFixtures.sms("Rs.500.00 debited from a/c XX1234 on 01-01-24. Avl bal Rs.10,000.00");
		UserTransaction t = DaoFactory.getUserTransactionDao(cs).queryForEq("msg_type", "debit-transaction").get(0);

		// besides the first run's progress notice, which Robolectric keeps after its service stopped
		List<Intent> taps = taps();
		assertEquals(1, taps.size());
		Intent tap = taps.get(0);

		AppUtils2.setSessionFlag(true);
		tap(tap);

		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(EditNeoTransactionActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(t.getId(), opened.getIntExtra("txnId", -1));
		assertEquals("the tapped notice is cancelled", 0, taps().size());
	}

	@Test
	public void metaDataNoticeIsPostedOnlyWhenItsConditionHolds() throws Exception {
		AppUtils.putBoolPref(app, "show_notice_test", true);
		// the failing entry sorts first, so it would win the single grouped slot if it passed
		DaoFactory.getNotificationMetaDataDao(cs).create(notice("n-fail", 12, 1, "BoolPref[absent_key]"));
		DaoFactory.getNotificationMetaDataDao(cs).create(notice("n-pass", 11, 2, "BoolPref[show_notice_test]"));

		Intent trigger = new Intent(app, NotificationTriggerTypeService.class);
		trigger.putExtra("trigger_type", "Instantly");
		trigger(trigger);

		assertNotNull(notifications.getNotification("TAG_NMD_11", 11));
		assertNull(notifications.getNotification("TAG_NMD_12", 12));
	}

	@Test
	public void adHocEntryPushedByTheServerIsScheduledAndItsAlarmShowsItsNotice() throws Exception {
		StubServer server = TestServer.start();
		try {
			ScreenFixtures.firstRun();
			// the home screen the first run opens, left: the app's setup is over and it syncs
			Robolectric.buildActivity(SummaryActivity.class).setup().pause().stop().destroy();
			long now = System.currentTimeMillis(), day = 86400000L;
			JsonObject entry = new JsonObject();
			entry.addProperty("id", "4711");
			entry.addProperty("alarmId", 4711);
			entry.addProperty("enabled", true);
			entry.addProperty("requestType", "adhoc");
			entry.addProperty("displayType", "notification");
			entry.addProperty("frequency", "daily");
			entry.addProperty("startTime", "7:30 PM");
			entry.addProperty("maxRepetition", 3);
			entry.addProperty("weight", 1);
			entry.addProperty("header", "Salary week");
			entry.addProperty("message", "Plan this month's savings");
			entry.addProperty("startDate", now - day);
			entry.addProperty("endDate", now + 7 * day);
			entry.addProperty("dateModified", now);
			server.getStore().put("notifications", null, entry, true);
			Bundle push = new Bundle();
			push.putString("collapse_key", "PSR_4711");
			Robolectric.buildService(WhizlibGcmListenerService.class).create().get().onMessageReceived("server", push);
			Robolectric.buildService(SyncService.class).create();
			AbstractThreadedSyncAdapter adapter = ReflectionHelpers.getStaticField(SyncService.class, "syncAdapter");
			adapter.onPerformSync(BraneVexAccountService.getSyncAccount(app), new Bundle(), app.getString(R.string.content_authority),
					null, new SyncResult());

			ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
			ShadowAlarmManager.ScheduledAlarm alarm = null;
			for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
				if (a.operation != null && "4711".equals(shadowOf(a.operation).getSavedIntent().getStringExtra("psr_id"))) {
					alarm = a;
				}
			}
			assertNotNull("alarm scheduled", alarm);
			alarms.fireAlarm(alarm);
			shadowOf(Looper.getMainLooper()).idle();
			Intent fired;
			do {
				fired = shadowOf(app).getNextStartedService(); // after those the app started before
			} while (!PushAlarmService.class.getName().equals(fired.getComponent().getClassName()));
			Robolectric.buildIntentService(PushAlarmService.class, fired).create().handleIntent().destroy();
			assertNotNull(notifications.getNotification("TAG_NMD_4711", 4711));
		} finally {
			server.stop();
		}
	}

	@Test
	public void splitTickleRequestsSplitSync() {
		ServiceController<WhizlibGcmListenerService> c = Robolectric.buildService(WhizlibGcmListenerService.class).create();
		Bundle data = new Bundle();
		data.putString("collapse_key", "split");
		c.get().onMessageReceived("x", data);
		c.destroy();

		assertTrue(AppUtils.getBoolPref(app, "sync_split_data", false));
		Account account = BraneVexAccountService.getSyncAccount(app);
		ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, app.getString(R.string.content_authority));
		assertNotNull(status);
		assertEquals(1, status.syncRequests);
		assertTrue(status.syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL));
	}

	private static NotificationMetaData notice(String id, int alarmId, int priority, String condition) {
		NotificationMetaData n = new NotificationMetaData();
		n.setId(id);
		n.setEnabled(true);
		n.setRequestType("regular");
		n.setTriggerType("Instantly");
		n.setDisplayType("notification");
		n.setHeader("Header " + id);
		n.setMessage("Message " + id);
		n.setCondition(condition);
		n.setStartDate(new Date(System.currentTimeMillis() - 86400000L));
		n.setEndDate(new Date(System.currentTimeMillis() + 86400000L));
		n.setFrequency("everytime");
		n.setWeight(1);
		n.setAlarmId(alarmId);
		n.setGroupPriority(priority);
		return n;
	}

	/** What tapping each posted notice routes to NotificationService. */
	private List<Intent> taps() {
		List<Intent> taps = new ArrayList<>();
		for (Notification n : notifications.getAllNotifications()) {
			Intent tap = shadowOf(n.contentIntent).getSavedIntent();
			if (NotificationService.class.getName().equals(tap.getComponent().getClassName())) {
				taps.add(tap);
			}
		}
		return taps;
	}

	private static void trigger(Intent intent) {
		IntentServiceController<NotificationTriggerTypeService> c = Robolectric.buildIntentService(NotificationTriggerTypeService.class, intent).create();
		c.get().onHandleIntent(intent);
		c.destroy();
	}

	private static void tap(Intent intent) {
		IntentServiceController<NotificationService> c = Robolectric.buildIntentService(NotificationService.class, intent).create();
		c.get().onHandleIntent(intent);
		c.destroy();
	}
}
