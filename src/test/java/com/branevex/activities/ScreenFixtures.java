package com.branevex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.TestServer;
import com.branevex.cache.DataCache;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.model.Category;
import com.branevex.db.model.UserTransaction;
import com.branevex.receivers.IncomingSmsBroadcastReceiver;
import com.branevex.services.IncomingSmsIntentService;
import com.branevex.services.NotificationTriggerTypeService;
import com.branevex.services.SmsToTransactionTest;
import com.branevex.services.StartupService;
import com.branevex.services.rules.UserBillsRuleEngineService;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * What the app's start leaves behind for the transaction, account and budget screens (a user and the bundled
 * reference data: the categories with DataCache's default "unknown", the banks ...), and the steps these tests share.
 */
public final class ScreenFixtures {

	/** Screens started by a test; destroying them releases their database helpers before the next test. */
	private static final List<ActivityController<?>> started = new ArrayList<>();

	private ScreenFixtures() {
	}

	/** Starts a screen with the intent its callers send, as the system would. */
	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
		started.add(controller);
		return controller.setup().get();
	}

	/** Closes every screen the test started, newest first. */
	public static void closeAll() {
		for (int i = started.size() - 1; i >= 0; i--) {
			started.get(i).pause().stop().destroy();
		}
		started.clear();
	}

	/**
	 * Runs the app's first run on a server stand-in of its own, which stores the user and the bundled reference data.
	 * A stand-in the test started before stays the app's server.
	 */
	public static void seed() throws Exception {
		String base = System.getProperty("branevex.baseUrl");
		StubServer server = TestServer.start();
		try {
			firstRun();
		} finally {
			server.stop();
			if (base != null) {
				TestServer.use(base);
			}
		}
	}

	/**
	 * A fresh install's first run as the launcher starts it (StartupService against the stand-in the app points at):
	 * it registers a user and stores the bundled reference data; then DataCache is loaded from it.
	 */
	public static void firstRun() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// the app's caches keep the database open from test to test: a fresh install starts from an empty one
		BraneVexHelperManager.getHelper(app, BraneVexHelperManager.defaultOpenHelperLoader).clearDatabase();
		BraneVexHelperManager.releaseHelper();
		ServiceController<StartupService> startup = Robolectric.buildService(StartupService.class,
				new Intent(app, StartupService.class).putExtra("user_name", "u1@example.com")).create().startCommand(0, 1);
		await("first run", () -> shadowOf(startup.get()).isStoppedBySelf());
		startup.destroy();
		DataCache.getInstance(app, true);
	}

	/** Runs the main looper until the condition holds (the screens load and save in AsyncTasks). */
	static void await(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	/**
	 * Taps the target as a finger does: a down and an up at its centre, dispatched from the laid-out ancestor, so the
	 * view that takes the touch (the target or a clickable container holding it) gets the click.
	 */
	static void tap(View within, View target) {
		float x = target.getWidth() / 2f;
		float y = target.getHeight() / 2f;
		for (View v = target; v != within; v = (View) v.getParent()) {
			x += v.getLeft() - ((View) v.getParent()).getScrollX();
			y += v.getTop() - ((View) v.getParent()).getScrollY();
		}
		long now = SystemClock.uptimeMillis();
		within.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		within.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the add screen for an account as the account screens' add button does, once its form is shown. */
	public static AddNeoTransactionActivity openAdd(String accountId) throws Exception {
		AddNeoTransactionActivity add = start(AddNeoTransactionActivity.class, new Intent().putExtra("aId", accountId));
		await("add form", () -> add.findViewById(R.id.main_container).isShown());
		return add;
	}

	/** Fills amount and payee on an open add screen and saves it from the menu; returns once the screen closed. */
	public static void save(AddNeoTransactionActivity add, String amount, String payee) throws Exception {
		((EditText) add.findViewById(R.id.amountTextEdit)).setText(amount);
		((EditText) add.findViewById(R.id.merchantNameTextEdit)).setText(payee);
		shadowOf(add).clickMenuItem(R.id.action_save);
		await("saved", add::isFinishing);
	}

	/**
	 * Taps the category on an open add/edit screen, picks the named one in SelectCategoryActivity's list and hands
	 * its answer back, as the system would.
	 */
	static void pickCategory(Activity form, String name) throws Exception {
		form.findViewById(R.id.selectCategoryLayout).performClick();
		Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(SelectCategoryActivity.class.getName(), request.getComponent().getClassName());
		AppUtils.putBoolPref(form, "category.view.type.list", true);
		SelectCategoryActivity select = start(SelectCategoryActivity.class, request);
		ListView list = select.findViewById(R.id.category_list_view);
		await("category list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		ListAdapter items = list.getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			Object item = items.getItem(i);
			if (item instanceof Category && name.equals(((Category) item).getName())) {
				list.performItemClick(null, i, i);
				break;
			}
		}
		assertTrue("category " + name + " not picked", select.isFinishing());
		shadowOf(form).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
	}

	/**
	 * An HDFC SMS as the phone hands it to the app's SMS receiver; runs the services this starts as the system would:
	 * the SMS service, the notice it asks for, and the bills rule engine (it raises the transaction's notifications).
	 */
	public static void sms(String body) throws Exception {
		sms("VM-HDFCBK", body);
	}

	/** An SMS from the sender, handed on as {@link #sms(String)} does. */
	@SuppressWarnings("unchecked")
	public static void sms(String sender, String body) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new IncomingSmsBroadcastReceiver().onReceive(app, new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] {SmsToTransactionTest.pdu(sender, body)}).putExtra("format", "3gpp"));
		List<String> run = Arrays.asList(IncomingSmsIntentService.class.getName(), NotificationTriggerTypeService.class.getName(),
				UserBillsRuleEngineService.class.getName());
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; shadowOf(Looper.getMainLooper()).idle()) {
			if (run.contains(i.getComponent().getClassName())) {
				Class<? extends IntentService> service = (Class<? extends IntentService>) Class.forName(i.getComponent().getClassName());
				Robolectric.buildIntentService(service, i).create().handleIntent().destroy();
			}
		}
	}

	/** All stored transactions, read as the screens read them. */
	static List<UserTransaction> transactions() throws Exception {
		ConnectionSource cs = BraneVexHelperManager.getHelper(RuntimeEnvironment.getApplication(),
				BraneVexHelperManager.defaultOpenHelperLoader).getConnectionSource();
		try {
			return DaoFactory.getUserTransactionDao(cs).queryForAll();
		} finally {
			BraneVexHelperManager.releaseHelper();
		}
	}
}
