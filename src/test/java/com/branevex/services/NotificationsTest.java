package com.branevex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.branevex.AppUtils;
import com.branevex.AppUtils2;
import com.branevex.R;
import com.branevex.accounts.BraneVexAccountService;
import com.branevex.activities.EditNeoTransactionActivity;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.db.model.UserTransaction;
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
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Notices posted by NotificationTriggerTypeService, a tap routed by NotificationService, and a push
 * tickle turned into a sync request.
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
	public void savedTransactionPostsNoticeAndTappingItOpensTheTransaction() throws Exception {
		UserTransaction t = new UserTransaction();
		t.setMsg("Rs.500.00 debited from a/c XX1234");
		t.setMsgType("debit-transaction");
		t.setAmount(500);
		t.setMerchantName("Cafe");
		t.setDate(new Date());
		t.setTxnDate(new Date());
		DaoFactory.getUserTransactionDao(cs).create(t);

		Intent trigger = new Intent(app, NotificationTriggerTypeService.class);
		trigger.putExtra("trigger_type", "SMS");
		trigger.putIntegerArrayListExtra("txn_id_list", new ArrayList<>(Collections.singletonList(t.getId())));
		trigger(trigger);

		assertEquals(1, notifications.size());
		Notification notice = notifications.getAllNotifications().get(0);
		Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(NotificationService.class.getName(), tap.getComponent().getClassName());

		AppUtils2.setSessionFlag(true);
		tap(tap);

		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(EditNeoTransactionActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(t.getId(), opened.getIntExtra("txnId", -1));
		assertEquals("the tapped notice is cancelled", 0, notifications.size());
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
