package com.branevex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.branevex.AppUtils;
import com.branevex.ServerUtilities;
import com.branevex.TestServer;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.DataHelper;
import com.branevex.db.model.User;
import com.branevex.db.model.UserTransaction;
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
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import server.StubServer;

/**
 * A backup made with BackupRestoreService (as the backup dialog starts it) and restored by
 * StartupService into a fresh install (as the launcher starts it), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

	private static final String EMAIL = "backup@example.com";

	private StubServer server;
	private Application context;
	private final List<Intent> results = new ArrayList<Intent>();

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
		ConnectionSource cs = BraneVexHelperManager.getHelper(context, DataHelper.class).getConnectionSource();
		User user = ServerUtilities.registerUser(context, EMAIL, "1234");
		DaoFactory.getUserDao(cs).create(user);
		AppUtils.putStringPref(context, "user_id", user.getId());
		DaoFactory.getUserTransactionDao(cs).create(expense(user, 120.5, "QUICKEATS"));
		DaoFactory.getUserTransactionDao(cs).create(expense(user, 80, "CITYGROCERS"));
		BraneVexHelperManager.releaseHelper();

		Intent backup = new Intent(context, BackupRestoreService.class);
		IntentServiceController<BackupRestoreService> service = Robolectric.buildIntentService(BackupRestoreService.class, backup).create();
		service.get().onHandleIntent(backup);
		service.destroy();
		assertEquals(1, server.getStore().rows("backups", null).size());
		assertTrue(AppUtils.getLongPref(context, "last.full.backup.date", 0L) > 0);
		assertTrue(sent("com.branevex.backup.finished"));

		freshInstall();
		ServiceController<StartupService> startup = Robolectric.buildService(StartupService.class).create();
		listenToStartup();

		startup.withIntent(restoreIntent("9999")).startCommand(0, 1);
		Intent refused = awaitResult("check_backup");
		assertTrue(refused.getBooleanExtra("error", false));
		assertEquals(1001, refused.getIntExtra("code", 0));

		startup.withIntent(restoreIntent("1234")).startCommand(0, 2);
		Intent restored = awaitResult("download_backup");
		assertFalse(restored.getStringExtra("message"), restored.getBooleanExtra("error", true));
		// the restored install unlocks with the passcode given
		assertTrue(PasscodeManagerHolder.getInstance().getManager().verifyPasscode("1234"));
		startup.destroy();

		cs = BraneVexHelperManager.getHelper(context, DataHelper.class).getConnectionSource();
		try {
			List<UserTransaction> txns = DaoFactory.getUserTransactionDao(cs).queryBuilder().orderBy("amount", true).query();
			assertEquals(2, txns.size());
			assertEquals(80, txns.get(0).getAmount(), 0);
			assertEquals("CITYGROCERS", txns.get(0).getVendor());
			assertEquals(120.5, txns.get(1).getAmount(), 0);
			assertEquals(user.getId(), DaoFactory.getUserDao(cs).queryForAll().get(0).getId());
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

	private Intent restoreIntent(String passcode) {
		Intent intent = new Intent(context, StartupService.class);
		intent.putExtra("backup_restore", true);
		intent.putExtra("user_name", EMAIL);
		intent.putExtra("passcode", passcode);
		return intent;
	}

	private void listenToStartup() {
		LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				results.add(intent);
			}
		}, new IntentFilter("com.branevex.services.StartupService"));
	}

	/** Waits for the next result of the given kind; results carry "error", progress does not. */
	private Intent awaitResult(String kind) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Intent intent : results) {
				if (intent.getBooleanExtra(kind, false) && intent.hasExtra("error")) {
					results.clear();
					return intent;
				}
			}
			Thread.sleep(20);
		}
		fail("no " + kind + " result");
		return null;
	}

	private boolean sent(String action) {
		for (Intent intent : shadowOf(context).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	private static UserTransaction expense(User user, double amount, String vendor) {
		Date now = new Date();
		UserTransaction txn = new UserTransaction();
		txn.setUserId(user.getId());
		txn.setAmount(amount);
		txn.setVendor(vendor);
		txn.setMsgType("debit-transaction");
		txn.setMsgSubType("expense");
		txn.setDate(now);
		txn.setTxnDate(now);
		txn.setDateCreated(now);
		txn.setDateModified(now);
		return txn;
	}
}
