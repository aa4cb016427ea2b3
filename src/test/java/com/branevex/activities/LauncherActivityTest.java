package com.branevex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.TestServer;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.DataHelper;
import com.branevex.db.model.LoanPaymentTransaction;
import com.branevex.db.model.User;
import com.branevex.lending.LendingStatusActivity;
import com.branevex.passcodelock.CapturePasscodeActivity;
import com.branevex.services.StartupService;
import com.google.gson.JsonObject;
import com.j256.ormlite.dao.DaoFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * The app's start: LauncherActivity from the manifest (WhizApp first), the first-run account pick and backup check,
 * StartupService against the server stand-in, and the home screen; a returning user; the error paths of the start.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

	private static final String EMAIL = "ann@example.com";

	private StubServer server;
	private Application app;
	private ActivityController<LauncherActivity> controller;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
		shadowOf(AccountManager.get(app)).addAccount(new Account(EMAIL, "com.google"));
	}

	@After
	public void tearDown() {
		// Pausing unregisters the launcher from the process-wide LocalBroadcastManager, which outlives a test.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		if (server != null) {
			server.stop();
		}
	}

	/** Runs the main looper until the condition holds (AsyncTasks and the service's HandlerThread run for real). */
	private static void await(String what, BooleanSupplier condition) throws InterruptedException {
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

	/** The next StartupService intent the app sent; other services it starts (GCM registration) are passed over. */
	private Intent nextStartupIntent() {
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			if (StartupService.class.getName().equals(started.getComponent().getClassName())) {
				return started;
			}
		}
		return null;
	}

	/** Robolectric starts no services: runs the StartupService the launcher asked for, as the system would. */
	private void runStartupService() {
		Intent started = nextStartupIntent();
		assertNotNull("launcher started no StartupService", started);
		Robolectric.buildService(StartupService.class, started).create().startCommand(0, 1);
	}

	private static String nextActivity(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		ComponentName c = next != null ? next.getComponent() : null;
		return c != null ? c.getClassName() : null;
	}

	/** The user the app stored: the row under the pref user_id. */
	private User storedUser() throws Exception {
		DataHelper helper = BraneVexHelperManager.getHelper(app, BraneVexHelperManager.defaultOpenHelperLoader);
		try {
			return DaoFactory.getUserDao(helper.getConnectionSource())
					.queryForId(AppUtils.getStringPrefWithDefault(app, "user_id", ""));
		} finally {
			BraneVexHelperManager.releaseHelper();
		}
	}

	/** Starts the launcher activity as the home screen icon does (MAIN/LAUNCHER from the manifest). */
	private LauncherActivity launch() {
		controller = Robolectric.buildActivity(LauncherActivity.class).setup();
		return controller.get();
	}

	/** Launches the app on a first run and picks the e-mail account; returns once the backup check has run. */
	private LauncherActivity launchAndPickAccount() throws Exception {
		LauncherActivity launcher = launch();
		await("account list", () -> launcher.accountsShown);
		ListView emails = launcher.findViewById(AppResources.ViewIds.email_list_view);
		assertEquals(1, emails.getAdapter().getCount());
		emails.performItemClick(null, 0, 0);
		// No backup for the e-mail: the check closes itself and asks for a new account.
		await("backup check", () -> launcher.checkAccountPrompt != null && !launcher.checkAccountPrompt.isAdded());
		return launcher;
	}

	private LoanPaymentTransaction loanPayment(String id) throws Exception {
		DataHelper helper = BraneVexHelperManager.getHelper(app, BraneVexHelperManager.defaultOpenHelperLoader);
		try {
			return DaoFactory.getLoanPaymentTransactionsDao(helper.getConnectionSource()).queryForId(id);
		} finally {
			BraneVexHelperManager.releaseHelper();
		}
	}

	@Test
	public void freshInstallRegistersThroughStartupServiceAndOpensHome() throws Exception {
		LauncherActivity launcher = launchAndPickAccount();
		View start = launcher.findViewById(AppResources.ViewIds.start_btn);
		assertEquals("Start shown before the setup finished", View.GONE, start.getVisibility());
		runStartupService();
		await("start button", () -> start.getVisibility() == View.VISIBLE);

		User user = storedUser();
		assertNotNull("no user stored", user);
		assertEquals(EMAIL, user.getEmail());
		assertTrue(user.isVerified());
		assertEquals(1, server.getStore().rows("users", row -> row.json.get("id").getAsString().equals(user.getId())).size());
		assertFalse(AppUtils.getBoolPref(app, "first_run", true));

		// No SMS on the device, so no transactions: the first home screen is the no-data flow.
		start.performClick();
		assertEquals(NoDataFlowActivity.class.getName(), nextActivity(launcher));
	}

	@Test
	public void returningUserGoesStraightHome() throws Exception {
		// the first run: the account picked and the user registered; then the app is closed
		LauncherActivity first = launchAndPickAccount();
		runStartupService();
		await("start button", () -> first.findViewById(AppResources.ViewIds.start_btn).getVisibility() == View.VISIBLE);
		controller.pause().stop().destroy();
		int registered = server.getStore().rows("users", null).size();

		LauncherActivity launcher = launch();
		await("startup service", () -> shadowOf(app).peekNextStartedService() != null);
		assertFalse("account pick shown to a returning user", launcher.accountsShown);
		runStartupService();
		await("home", () -> launcher.isFinishing());

		assertEquals(SummaryActivity.class.getName(), nextActivity(launcher));
		assertEquals("a verified user registered again", registered, server.getStore().rows("users", null).size());
	}

	@Test
	public void existingAccountWithWrongPinIsRefusedUntilTheRightPin() throws Exception {
		JsonObject known = new JsonObject();
		known.addProperty("id", "u-known");
		known.addProperty("username", EMAIL);
		known.addProperty("email", EMAIL);
		known.addProperty("_password", "4321");
		server.getStore().put("users", null, known, true);

		// Without a PIN the launcher registers with the e-mail: the server refuses and the PIN prompt opens.
		LauncherActivity launcher = launchAndPickAccount();
		runStartupService();
		await("PIN prompt", () -> shadowOf(launcher).peekNextStartedActivityForResult() != null);
		Intent prompt = shadowOf(launcher).getNextStartedActivityForResult().intent;
		assertEquals(CapturePasscodeActivity.class.getName(), prompt.getComponent().getClassName());
		assertFalse(prompt.getBooleanExtra("error", true));

		// A wrong PIN: refused again, the prompt says so, and no home screen.
		shadowOf(launcher).receiveResult(prompt, Activity.RESULT_OK, new Intent().putExtra("passcode", "1111"));
		runStartupService();
		await("second PIN prompt", () -> shadowOf(launcher).peekNextStartedActivityForResult() != null);
		prompt = shadowOf(launcher).getNextStartedActivityForResult().intent;
		assertTrue("wrong PIN not reported", prompt.getBooleanExtra("error", false));
		assertEquals(View.GONE, launcher.findViewById(AppResources.ViewIds.start_btn).getVisibility());
		for (String started; (started = nextActivity(launcher)) != null; ) {
			assertEquals("home opened without an account", CapturePasscodeActivity.class.getName(), started);
		}
		User pending = storedUser();
		assertTrue("refused account stored as verified", pending == null || !pending.isVerified());

		// The right PIN: the account is connected under the server's id.
		shadowOf(launcher).receiveResult(prompt, Activity.RESULT_OK, new Intent().putExtra("passcode", "4321"));
		runStartupService();
		await("start button", () -> launcher.findViewById(AppResources.ViewIds.start_btn).getVisibility() == View.VISIBLE);
		assertEquals("u-known", storedUser().getId());
	}

	@Test
	public void loanItemForAUserTheServerLendsToOpensTheLoanStatus() throws Exception {
		JsonObject known = new JsonObject();
		known.addProperty("id", "u-loan");
		known.addProperty("username", EMAIL);
		known.addProperty("email", EMAIL);
		known.addProperty("_password", EMAIL);
		server.getStore().put("users", null, known, true);
		// the lender's records for the user (its product "SL" is in the stand-in's data): a disbursed loan and its first EMI paid
		long day = 86400000L;
		JsonObject loan = new JsonObject();
		loan.addProperty("id", "la-1");
		loan.addProperty("loanApplicationNumber", "LA1");
		loan.addProperty("applicationStatus", "DISBURSED");
		loan.addProperty("loanAmount", 25000);
		loan.addProperty("loanTenure", 9);
		loan.addProperty("loanProductId", "SL");
		loan.addProperty("loanEmi", 3000);
		loan.addProperty("firstEmiDate", System.currentTimeMillis() - 2 * day);
		loan.addProperty("dateCreated", System.currentTimeMillis() - 40 * day);
		loan.addProperty("dateModified", System.currentTimeMillis() - 30 * day);
		server.getStore().put("loanapps", "u-loan", loan, false);
		JsonObject emi = new JsonObject();
		emi.addProperty("id", "emi-1");
		emi.addProperty("loanApplicationId", "la-1");
		emi.addProperty("dueAmount", 3000);
		emi.addProperty("paidAmount", 3000);
		emi.addProperty("dueDate", System.currentTimeMillis() - 2 * day);
		emi.addProperty("paymentDate", System.currentTimeMillis() - 3 * day);
		emi.addProperty("dateModified", System.currentTimeMillis() - 3 * day);
		server.getStore().put("payment/sync", "u-loan", emi, false);

		LauncherActivity launcher = launchAndPickAccount();
		runStartupService();
		await("start button", () -> launcher.findViewById(AppResources.ViewIds.start_btn).getVisibility() == View.VISIBLE);
		controller.pause().stop().destroy();
		controller = null;
		assertNotNull("loan payments not synced at start", loanPayment("emi-1"));

		// home, as the launcher opens it on the next start
		ActivityController<SummaryActivity> home = Robolectric.buildActivity(SummaryActivity.class,
				new Intent(app, SummaryActivity.class)).setup();
		try {
			NavigationView drawer = home.get().findViewById(AppResources.ViewIds.nav_view);
			await("loan item", () -> drawer.getMenu().findItem(AppResources.ViewIds.nav_loan).isVisible());
			assertTrue(AppUtils.getBoolPref(app, "PROPERTY_LOAN_ENABLED", false));
			drawer.getMenu().performIdentifierAction(AppResources.ViewIds.nav_loan, 0);
			// the drawer closes behind the picked entry (its slide runs on the frames of a second)
			DrawerLayout layout = home.get().findViewById(AppResources.ViewIds.drawer_layout);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			layout.computeScroll();
			assertFalse(layout.isDrawerVisible(GravityCompat.START));
			Intent opened = shadowOf(home.get()).getNextStartedActivity();
			assertEquals(LendingStatusActivity.class.getName(), opened.getComponent().getClassName());
			ActivityController<LendingStatusActivity> status = Robolectric.buildActivity(LendingStatusActivity.class, opened).setup();
			RecyclerView timeline = status.get().findViewById(AppResources.ViewIds.recyclerview);
			await("loan status", () -> timeline.getAdapter() != null && timeline.getAdapter().getItemCount() > 0);
			TextView number = status.get().findViewById(AppResources.ViewIds.txv_loan_account_number);
			assertTrue(number.getText().toString(), number.getText().toString().endsWith("LA1"));
			status.pause().stop().destroy();
		} finally {
			home.pause().stop().destroy();
		}
	}

	@Test
	public void backupCheckWithoutServerOffersRetryAndStartsNothing() throws Exception {
		LauncherActivity launcher = launch();
		await("account list", () -> launcher.accountsShown);
		server.stop();
		server = null;
		ListView emails = launcher.findViewById(AppResources.ViewIds.email_list_view);
		emails.performItemClick(null, 0, 0);
		String failed = app.getString(AppResources.StringIds.connection_failed);
		await("connection failure", () -> launcher.checkAccountPrompt != null && launcher.checkAccountPrompt.getDialog() != null
				&& failed.equals(((TextView) launcher.checkAccountPrompt.getDialog()
						.findViewById(AppResources.ViewIds.dialog_header)).getText().toString()));
		assertTrue(launcher.checkAccountPrompt.isAdded());
		assertNull("StartupService started without an account", nextStartupIntent());
	}
}
