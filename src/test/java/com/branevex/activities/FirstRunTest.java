package com.branevex.activities;

import static com.branevex.activities.ScreenFixtures.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.branevex.R;
import com.branevex.SmsInbox;
import com.branevex.TestServer;
import com.branevex.cache.DataCache;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.model.BillerType;
import com.branevex.db.model.Category;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.services.ForceSyncIntentService;
import com.branevex.services.NotificationTriggerTypeService;
import com.branevex.services.StartupService;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import server.StubServer;

/**
 * A fresh install with two bank SMS: the first run loads the bundled reference data and parses the inbox, and the
 * category picker, bill types, pay now, the investment products and a notification then work from that data.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

	private static final long DAY = 86400000L;

	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
		shadowOf(AccountManager.get(app)).addAccount(new Account("new@example.com", "com.google"));
		SmsInbox.holding(new Object[] {"VM-HDFCBK", "Rs.2,000.00 credited to a/c XX1234 on 02-01-24. Avl bal Rs.12,000.00", DAY},
				new Object[] {"VM-HDFCBK", "Rs.500.00 debited from a/c XX1234 on 01-01-24. Avl bal Rs.10,000.00", 2 * DAY});
	}

	@After
	public void tearDown() {
		ScreenFixtures.closeAll();
		server.stop();
	}

	@Test
	public void firstRunLoadsBundledDataThatTheScreensUse() throws Exception {
		LauncherActivity launcher = ScreenFixtures.start(LauncherActivity.class, new Intent());
		await("account list", () -> launcher.accountsShown);
		((ListView) launcher.findViewById(R.id.email_list_view)).performItemClick(null, 0, 0);
		await("backup check", () -> launcher.checkAccountPrompt != null && !launcher.checkAccountPrompt.isAdded());
		Intent startup;
		while (!StartupService.class.getName().equals((startup = shadowOf(app).getNextStartedService()).getComponent().getClassName())) {
		}
		Robolectric.buildService(StartupService.class, startup).create().startCommand(0, 1);
		View start = launcher.findViewById(R.id.start_btn);
		await("start button", () -> start.getVisibility() == View.VISIBLE);
		start.performClick();
		assertEquals(SummaryActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

		ConnectionSource cs = BraneVexHelperManager.getHelper(app, BraneVexHelperManager.defaultOpenHelperLoader).getConnectionSource();
		try {
			List<UserTransaction> txns = ScreenFixtures.transactions();
			assertEquals(2, txns.size());
			for (UserTransaction t : txns) {
				assertEquals("HDFC-x1234", t.getAccountId());
			}
			UserAccount account = DaoFactory.getUserAccountDao(cs).queryForId("HDFC-x1234");
			assertEquals(12000.0, account.getCurrentBalance(), 0.001);
			assertEquals(Category.DEFAULT_CATEGORY_ID, DataCache.getInstance(app).getDefaultCategory().getCategoryId());
			assertNotNull(DataCache.getInstance(app).getBanksByAlias().get("HDFC"));

			// the category picker lists the bundled categories
			AddNeoTransactionActivity add = ScreenFixtures.openAdd("HDFC-x1234");
			ScreenFixtures.pickCategory(add, "Food & Dining");
			ScreenFixtures.save(add, "120", "Corner Cafe");
			assertTrue(ScreenFixtures.transactions().stream().anyMatch(t -> "stub-cat-food".equals(t.getCategoryId())));

			// bill types as the app reads them: type 1 opens the add screen in card mode
			UserBillDetailsActivity bills = ScreenFixtures.start(UserBillDetailsActivity.class, new Intent());
			AddUserBillerActivity card = openAddBiller(bills, 1);
			assertTrue(card.creditCardMode);
			// an electricity biller with a bill due, then pay now with the template that the app's sync brings
			AddUserBillerActivity power = openAddBiller(bills, 6);
			await("add form", () -> power.findViewById(R.id.main_container).getVisibility() == View.VISIBLE);
			((Spinner) power.findViewById(R.id.spinner_biller)).setSelection(1);
			shadowOf(Looper.getMainLooper()).idle();
			((EditText) power.findViewById(R.id.accountIdET)).setText("9876543210");
			((View) power.findViewById(R.id.dueDateValueDay).getParent()).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
			Calendar due = Calendar.getInstance();
			due.add(Calendar.DATE, 10);
			picker.updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
			picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			shadowOf(power).clickMenuItem(R.id.action_save);
			for (int i = 0; i < 100 && !power.isFinishing(); i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(20);
			}
			assertTrue("biller not saved", power.isFinishing());
			Robolectric.buildIntentService(ForceSyncIntentService.class, new Intent(app, ForceSyncIntentService.class))
					.create().handleIntent().destroy();
			UserBillDetailsActivity billList = ScreenFixtures.start(UserBillDetailsActivity.class, new Intent());
			RecyclerView list = billList.findViewById(R.id.rv_bill_details);
			await("bill", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
			list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 1080, 1920);
			list.getLayoutManager().findViewByPosition(0).findViewById(R.id.bill_pay_text).performClick();
			Intent pay = shadowOf(billList).getNextStartedActivityForResult().intent;
			PaymentActivity payment = ScreenFixtures.start(PaymentActivity.class, pay);
			await("biller page", () -> shadowOf(payment.webView).getLastLoadedUrl() != null);
			assertEquals(server.getBaseUrl() + "/services/api/billpay/biller", shadowOf(payment.webView).getLastLoadedUrl());

			// the investment products and the scheme of each
			String scheme = DaoFactory.getInvestmentProductSchemeDao(cs).getSchemesForProduct("product-liquid").get(0).getSchemeId();
			assertNotNull(DaoFactory.getMutualFundSchemeDao(cs).queryForId(scheme));
			InvestmentProductsActivity products = ScreenFixtures.start(InvestmentProductsActivity.class, new Intent());
			View form = products.findViewById(R.id.investment_products_pan_fill_form);
			await("PAN form", () -> form.getVisibility() == View.VISIBLE);
			((EditText) products.findViewById(R.id.investment_products_pan_number)).setText("ABCPE1234F");
			((EditText) products.findViewById(R.id.investment_products_phone_number)).setText("9876543210");
			products.findViewById(R.id.investment_products_pan_fill_button).performClick();
			RecyclerView productList = products.findViewById(R.id.investment_products_recycler_view);
			await("products", () -> productList.getVisibility() == View.VISIBLE && productList.getAdapter().getItemCount() > 0);

			// a notification chosen from the bundled notification entries
			Intent trigger = new Intent(app, NotificationTriggerTypeService.class).putExtra("trigger_type", "Instantly");
			Robolectric.buildIntentService(NotificationTriggerTypeService.class, trigger).create().handleIntent().destroy();
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			assertNotNull(shadowOf(nm).getNotification("TAG_NMD_21", 21));
		} finally {
			BraneVexHelperManager.releaseHelper();
		}
	}

	/** Opens the add-biller screen for a type picked in the bills screen's type dialog. */
	private AddUserBillerActivity openAddBiller(UserBillDetailsActivity bills, int typeId) {
		bills.findViewById(R.id.add_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ((DialogFragment) bills.getSupportFragmentManager()
				.findFragmentByTag("biller-type-select-dialog")).getDialog();
		GridView grid = dialog.findViewById(R.id.bill_type_grid);
		int position = 0;
		while (((BillerType) grid.getAdapter().getItem(position)).getId() != typeId) {
			position++;
		}
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ScreenFixtures.start(AddUserBillerActivity.class, shadowOf(app).getNextStartedActivity());
	}
}
