package com.branevex.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.TestServer;
import com.branevex.accounts.BraneVexAccountService;
import com.branevex.activities.ScreenFixtures;
import com.branevex.activities.SummaryActivity;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.model.User;
import com.branevex.db.model.UserTransaction;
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
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Calendar;
import java.util.List;

import server.Store;
import server.StubServer;

/**
 * The sync adapter run the way the sync framework runs it, against the server stand-in: what the
 * device made goes up and is marked synced, what changed on the server comes down.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncAdapterTest {

	private static final String QUICKEATS = "Rs.250.00 spent on HDFC Bank card at QUICKEATS";

	private StubServer server;
	private Application context;
	private ConnectionSource cs;
	private User user;

	@Before
	public void registeredInstall() throws Exception {
		server = TestServer.start();
		context = RuntimeEnvironment.getApplication();
		// a fresh install's first run registers the user; leaving the home screen readies the sync
		ScreenFixtures.firstRun();
		Robolectric.buildActivity(SummaryActivity.class).setup().pause().stop().destroy();
		cs = BraneVexHelperManager.getHelper(context, BraneVexHelperManager.defaultOpenHelperLoader).getConnectionSource();
		user = DaoFactory.getUserDao(cs).queryForId(AppUtils.getStringPrefWithDefault(context, "user_id", ""));
	}

	@After
	public void release() {
		BraneVexHelperManager.releaseHelper();
		server.stop();
	}

	@Test
	public void deviceRowsReachTheServerAndAreMarkedSynced() throws Exception {
		// two accounts of one bank carry the same name, and a card spend names its merchant
		ScreenFixtures.sms("Rs.500.00 debited from a/c XX1234 on 01-01-24. Avl bal Rs.10,000.00");
		ScreenFixtures.sms("Rs.500.00 debited from a/c XX5678 on 01-01-24. Avl bal Rs.10,000.00");
		ScreenFixtures.sms(QUICKEATS);

		SyncUtils.enableSyncAccount(context);
		String authority = context.getString(R.string.content_authority);
		ShadowContentResolver.Status status = ShadowContentResolver.getStatus(BraneVexAccountService.getSyncAccount(context), authority, true);
		int requests = status.syncRequests;
		SyncUtils.requestNewDataSync(context);
		assertEquals(requests + 1, status.syncRequests);
		sync(authority);

		Store store = server.getStore();
		List<Store.Row> accounts = store.rows("useraccounts", null);
		assertEquals(2, accounts.size());
		assertEquals(user.getId(), accounts.get(0).owner);
		assertEquals("HDFC-x1234", accounts.get(0).json.get("accountId").getAsString());
		assertEquals(3, store.rows("usertransactions", null).size());
		assertTrue(DaoFactory.getUserAccountDao(cs).getUnsynced().isEmpty());
		assertTrue(DaoFactory.getUserTransactionDao(cs).getUnsynced().isEmpty());
		// the server's categorisation came back with the upload
		UserTransaction txn = DaoFactory.getUserTransactionDao(cs).queryForEq("vendor", "QUICKEATS").get(0);
		assertEquals("stub-m-quickeats", txn.getMerchantId());
		assertEquals("stub-cat-food", txn.getCategoryId());
		assertFalse(AppUtils.getBoolPref(context, "sync_new_data", true));
		assertTrue(sentSyncComplete());
	}

	@Test
	public void rowsChangedOnTheServerArriveOnTheNextSync() throws Exception {
		ScreenFixtures.sms(QUICKEATS);
		sync("x");
		assertEquals("stub-cat-food", DaoFactory.getUserTransactionDao(cs).queryForAll().get(0).getCategoryId());

		JsonObject merchant = server.getStore().rows("merchants", null).get(0).json.deepCopy();
		assertEquals("stub-m-quickeats", merchant.get("id").getAsString());
		merchant.addProperty("categoryId", "stub-cat-travel");
		server.getStore().put("merchants", null, merchant, true);
		JsonObject bank = new JsonObject();
		bank.addProperty("id", "bank-new");
		bank.addProperty("name", "New Bank");
		bank.addProperty("dateModified", System.currentTimeMillis());
		server.getStore().put("banks", null, bank, true);

		// not forced this time: the full sync runs because the rate limit allows it
		sync("x");

		assertEquals("stub-cat-travel", DaoFactory.getUserTransactionDao(cs).queryForAll().get(0).getCategoryId());
		assertNotNull(DaoFactory.getBankDao(cs).queryForId("bank-new"));
	}

	@Test
	public void overTheHourlyLimitNothingIsSent() throws Exception {
		Calendar clock = Calendar.getInstance();
		if (clock.get(Calendar.MINUTE) == 59) {
			Thread.sleep(61000 - 1000 * clock.get(Calendar.SECOND)); // the hour must not turn during the test
		}
		// the day's first sync is forced and not counted; then the hour's 13 allowed ones
		for (int i = 0; i < 14; i++) {
			sync("x");
		}
		ScreenFixtures.sms("Rs.500.00 debited from a/c XX1234 on 01-01-24. Avl bal Rs.10,000.00");

		sync("x");

		assertTrue(server.getStore().rows("useraccounts", null).isEmpty());
		assertEquals(1, DaoFactory.getUserAccountDao(cs).getUnsynced().size());
		assertFalse(AppUtils.getBoolPref(context, "sync_in_progress", true));
		assertTrue(sentSyncComplete());
	}

	@Test
	public void autoBackupAtTheEndOfASyncOnceADayOnWifiWhileCharging() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_key_auto_daily_backup_enabled", true).commit();
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
		context.sendStickyBroadcast(battery);
		ScreenFixtures.sms(QUICKEATS);

		AppUtils.putLongPref(context, "last.full.backup.date", System.currentTimeMillis());
		sync("x");
		assertTrue(server.getStore().rows("backups", null).isEmpty());

		AppUtils.putLongPref(context, "last.full.backup.date", System.currentTimeMillis() - 2 * 86400000L);
		sync("x");
		assertEquals(1, server.getStore().rows("backups", null).size());
	}

	@Test
	public void loanSyncBringsTheLendersPayments() throws Exception {
		JsonObject loan = new JsonObject();
		loan.addProperty("id", "la-1");
		loan.addProperty("applicationStatus", "DISBURSED");
		server.getStore().put("loanapps", user.getId(), loan, false);
		sync("x");
		JsonObject emi = new JsonObject();
		emi.addProperty("id", "emi-1");
		emi.addProperty("loanApplicationId", "la-1");
		emi.addProperty("dueAmount", 3000);
		emi.addProperty("dueDate", System.currentTimeMillis());
		server.getStore().put("payment/sync", user.getId(), emi, false);

		SyncUtils.requestLoanSync(context);
		sync("x");
		assertEquals(3000, DaoFactory.getLoanPaymentTransactionsDao(cs).queryForId("emi-1").getDueAmount(), 0);
		assertFalse(AppUtils.getBoolPref(context, "sync_loan_data", true));
	}

	@Test
	public void requestsMadeTogetherAllRunInTheNextSync() throws Exception {
		sync("x");
		JsonObject group = new JsonObject();
		group.addProperty("splitGroupId", "g-trip");
		group.addProperty("groupName", "Trip");
		server.getStore().put("splitgroup", user.getId(), group, false);
		JsonObject property = new JsonObject();
		property.addProperty("name", "referral.enabled.new");
		property.addProperty("value", "true");
		server.getStore().put("appproperty", null, property, true);

		SyncUtils.requestCashWdlSync(context);
		SyncUtils.requestSplitSync(context);
		SyncUtils.requestReferralSync(context);
		sync("x");
		assertEquals("Trip", DaoFactory.getSplitGroupDao(cs).queryForId("g-trip").getGroupName());
		assertEquals("true", DaoFactory.getAppPropertyDao(cs).getString("referral.enabled.new"));
	}

	private void sync(String authority) {
		new SyncAdapter(context, true).onPerformSync(BraneVexAccountService.getSyncAccount(context), new Bundle(),
				authority, null, new SyncResult());
	}

	private boolean sentSyncComplete() {
		for (Intent intent : shadowOf(context).getBroadcastIntents()) {
			if ("sync_complete".equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}
}
