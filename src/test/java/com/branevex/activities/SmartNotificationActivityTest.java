package com.branevex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branevex.R;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.UserNotificationDao;
import com.branevex.db.model.UserNotification;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The inbox of UserNotification rows: listed on SmartNotificationActivity, and dismissed from its card.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartNotificationActivityTest {

	private Application app;
	private ConnectionSource cs;
	private ActivityController<SmartNotificationActivity> controller;

	@Before
	public void setUp() throws Exception {
		ScreenFixtures.seed();
		// the home screen the first run opens, left: the app's setup is over and it reads new SMS
		ScreenFixtures.start(SummaryActivity.class, new Intent());
		ScreenFixtures.closeAll();
		app = RuntimeEnvironment.getApplication();
		cs = BraneVexHelperManager.getHelper(app, BraneVexHelperManager.defaultOpenHelperLoader).getConnectionSource();
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		BraneVexHelperManager.releaseHelper();
	}

	@Test
	public void inboxListsPendingNotificationsAndDismissRemovesOne() throws Exception {
		// two HDFC card SMS without an account number: the bills rule engine asks for their accounts
		ScreenFixtures.sms("Rs.500.00 spent on HDFC Bank card at BOOK SHOP");
		ScreenFixtures.sms("Rs.200.00 spent on HDFC Bank card at TEA STALL");
		UserNotificationDao dao = DaoFactory.getUserNotificationDao(cs);

		controller = Robolectric.buildActivity(SmartNotificationActivity.class).setup();
		SmartNotificationActivity activity = controller.get();
		final RecyclerView list = activity.findViewById(R.id.rv_notifications);
		waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);

		View card = list.getChildAt(0);
		card.findViewById(R.id.btn_dismiss).performClick();
		// the newest card (the later SMS) was on top; it stays stored, marked as dismissed
		waitFor(() -> list.getAdapter().getItemCount() == 1);
		assertEquals(2, dao.queryForAll().size());
		List<UserNotification> pending = dao.getNotificationsPendingUserInput(null, null);
		assertEquals(1, pending.size());
		assertEquals(500, DaoFactory.getUserTransactionDao(cs).queryForId(pending.get(0).getTxnId()).getAmount(), 0.001);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}
}
