package com.branevex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.TestServer;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.DataHelper;
import com.branevex.db.model.UserTransaction;
import com.branevex.activities.LauncherActivity;
import com.branevex.activities.ScreenFixtures;
import com.branevex.passcodelock.CapturePasscodeActivity;
import com.branevex.passcodelock.PasscodeManagePasswordActivity;
import com.branevex.passcodelock.PasscodeManagerHolder;
import com.j256.ormlite.android.apptools.OpenHelperManager;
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
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * A backup made with BackupRestoreService (as the backup dialog starts it) and restored into a
 * fresh install from the launcher's first run after its PIN prompt, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

	private static final String EMAIL = "u1@example.com";

	private StubServer server;
	private Application context;

	@Before
	public void startServer() throws Exception {
		server = TestServer.start();
		context = RuntimeEnvironment.getApplication();
		OpenHelperManager.setHelper(null);
	}

	@After
	public void stopServer() {
		// StartupService.onDestroy keeps its helper; the next test opens its own install
		OpenHelperManager.setHelper(null);
		server.stop();
	}

	@Test
	public void backupRestoresTheSameTransactionsIntoAFreshInstall() throws Exception {
		// the first run, a PIN set on the passcode screen and two expenses entered on the add screen
		ScreenFixtures.firstRun();
		String userId = AppUtils.getStringPrefWithDefault(context, "user_id", null);
		ActivityController<PasscodeManagePasswordActivity> pin = Robolectric.buildActivity(PasscodeManagePasswordActivity.class,
				new Intent().putExtra("type", 0)).setup();
		type(pin.get(), "4826");
		type(pin.get(), "4826");
		assertTrue(await(pin.get()::isFinishing));
		pin.pause().stop().destroy();
		ScreenFixtures.save(ScreenFixtures.openAdd("cash"), "120.5", "Quick Eats");
		ScreenFixtures.save(ScreenFixtures.openAdd("cash"), "80", "City Grocers");
		ScreenFixtures.closeAll();

		Intent backup = new Intent(context, BackupRestoreService.class);
		IntentServiceController<BackupRestoreService> service = Robolectric.buildIntentService(BackupRestoreService.class, backup).create();
		service.get().onHandleIntent(backup);
		service.destroy();
		assertEquals(1, server.getStore().rows("backups", null).size());
		assertTrue(AppUtils.getLongPref(context, "last.full.backup.date", 0L) > 0);
		assertTrue(sent("com.branevex.backup.finished"));

		// the fresh install's first run: the account picked, the backup found, restore asks for the PIN
		freshInstall();
		shadowOf(AccountManager.get(context)).addAccount(new Account(EMAIL, "com.google"));
		ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
		LauncherActivity launcher = controller.get();
		try {
			Intent prompt = restoreFromLauncher(launcher);
			shadowOf(launcher).receiveResult(prompt, Activity.RESULT_OK, new Intent().putExtra("passcode", "1111"));
			runStartupService();
			String wrong = context.getString(AppResources.StringIds.passcode_wrong_passcode);
			assertTrue("wrong PIN not refused", await(() -> wrong.equals(ShadowToast.getTextOfLatestToast())));

			prompt = restoreFromLauncher(launcher);
			shadowOf(launcher).receiveResult(prompt, Activity.RESULT_OK, new Intent().putExtra("passcode", "4826"));
			runStartupService();
			// the backup downloaded, the launcher sets the restored install up and opens home
			runStartupService();
			assertTrue("restore not finished", await(launcher::isFinishing));
			// the restored install unlocks with the PIN given
			assertTrue(PasscodeManagerHolder.getInstance().getManager().verifyPasscode("4826"));
		} finally {
			controller.pause().stop().destroy();
		}

		ConnectionSource cs = BraneVexHelperManager.getHelper(context, DataHelper.class).getConnectionSource();
		try {
			List<UserTransaction> txns = DaoFactory.getUserTransactionDao(cs).queryBuilder().orderBy("amount", true).query();
			assertEquals(2, txns.size());
			assertEquals(80, txns.get(0).getAmount(), 0);
			assertEquals("City Grocers", txns.get(0).getReceiverName());
			assertEquals(120.5, txns.get(1).getAmount(), 0);
			assertEquals(userId, DaoFactory.getUserDao(cs).queryForAll().get(0).getId());
		} finally {
			BraneVexHelperManager.releaseHelper();
		}
	}

	/** The device is wiped: no database and no preferences. */
	private void freshInstall() {
		OpenHelperManager.setHelper(null);
		assertTrue(context.deleteDatabase("whizlib.db"));
		context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE).edit().clear().commit();
		AppUtils.currentUser = null;
	}

	/** Picks the e-mail, waits for the backup found and taps restore; returns the PIN prompt the launcher opened. */
	private static Intent restoreFromLauncher(LauncherActivity launcher) throws InterruptedException {
		ListView emails = launcher.findViewById(AppResources.ViewIds.email_list_view);
		assertTrue(await(() -> emails.isShown() && emails.getAdapter() != null && emails.getAdapter().getCount() == 1));
		emails.performItemClick(null, 0, 0);
		assertTrue("no backup offered", await(() -> {
			DialogFragment check = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("check-account-prompt");
			return check != null && check.getDialog() != null
					&& check.getDialog().findViewById(AppResources.ViewIds.action_restore_backup).isShown();
		}));
		((DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("check-account-prompt")).getDialog()
				.findViewById(AppResources.ViewIds.action_restore_backup).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult prompt = shadowOf(launcher).getNextStartedActivityForResult();
		assertNotNull("no PIN asked", prompt);
		assertEquals(CapturePasscodeActivity.class.getName(), prompt.intent.getComponent().getClassName());
		return prompt.intent;
	}

	/** Robolectric starts no services: runs the next StartupService the launcher asked for, as the system would. */
	private void runStartupService() throws InterruptedException {
		Intent[] next = new Intent[1];
		assertTrue("no StartupService started", await(() -> {
			for (Intent i; next[0] == null && (i = shadowOf(context).getNextStartedService()) != null; ) {
				next[0] = StartupService.class.getName().equals(i.getComponent().getClassName()) ? i : null;
			}
			return next[0] != null;
		}));
		Robolectric.buildService(StartupService.class, next[0]).create().startCommand(0, 1);
	}

	/** Runs the main looper until the condition holds or a minute has passed; returns whether it held. */
	private static boolean await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}

	private boolean sent(String action) {
		for (Intent intent : shadowOf(context).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	/** Types digits on the passcode keypad. */
	private static void type(Activity keypad, String digits) {
		int[] buttons = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
				R.id.button6, R.id.button7, R.id.button8, R.id.button9};
		if (keypad.getCurrentFocus() == null) {
			// the window's first focus, which a device gives the first field
			keypad.findViewById(R.id.pincode_1).requestFocus();
		}
		for (char c : digits.toCharArray()) {
			keypad.findViewById(buttons[c - '0']).performClick();
		}
	}
}
