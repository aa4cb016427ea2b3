package com.branevex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.SmsInbox;
import com.branevex.TestServer;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.model.BillerType;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.db.model.UserTransaction;
import com.branevex.services.ForceSyncIntentService;
import com.branevex.utils.DateUtils2;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Bills and billers from the bills screen: a biller added through the type dialog and the add
 * screen (a duplicate account id refused), a bill marked paid through the mark-as-paid dialog,
 * the biller's history opened, pay now run through PaymentActivity on the stand-in biller's
 * pages (Robolectric's WebView loads nothing, so the test reports each page as loaded), the bill
 * card's edit button, a biller opened from bill settings, and the reload-bills message.
 */
@RunWith(RobolectricTestRunner.class)
public class UserBillsTest {

	private static final long DAY = 86400000L;

	private StubServer server;
	private Application app;
	private ConnectionSource cs;
	private final List<ActivityController<?>> started = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
		// a fresh install's first run, on a phone whose inbox holds bank SMS: the user, the bundled biller types,
		// billers and categories, and the inbox's transactions
		SmsInbox.holding(new Object[] {"VM-HDFCBK", "Rs.1,250.00 debited from a/c XX4321 on 01-01-24. Avl bal Rs.8,750.00", DAY},
				new Object[] {"VM-HDFCBK", "Rs.2,000.00 credited to a/c XX4321 on 02-01-24. Avl bal Rs.10,750.00", DAY / 2},
				new Object[] {"VM-ICICIB", "Acct XX9876 debited with INR 640.00 on 03-01-24. Avl Bal INR 4,360.00", DAY / 4});
		ScreenFixtures.firstRun();
		cs = BraneVexHelperManager.getHelper(app, BraneVexHelperManager.defaultOpenHelperLoader).getConnectionSource();
	}

	@After
	public void tearDown() {
		for (ActivityController<?> c : started) {
			c.pause().stop().destroy();
		}
		ScreenFixtures.closeAll();
		BraneVexHelperManager.releaseHelper();
		server.stop();
	}

	private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		started.add(c);
		idle();
		return c.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(25);
		}
		assertTrue(done.getAsBoolean());
	}

	private AlertDialog dialog(android.support.v4.app.FragmentActivity activity, String tag) {
		idle();
		DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
		assertNotNull(tag, fragment);
		return (AlertDialog) fragment.getDialog();
	}

	private Intent nextStarted(Class<?> type) {
		idle();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private int status(UserBill bill) {
		try {
			return DaoFactory.getUserBillDao(cs).queryForId(bill.getId()).getStatus();
		} catch (java.sql.SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	private static View row(RecyclerView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		return list.getLayoutManager().findViewByPosition(position);
	}

	/** Opens the add-biller screen for a biller type picked in the type dialog's grid. */
	private AddUserBillerActivity openAddBiller(UserBillDetailsActivity bills, int typeId) {
		bills.findViewById(R.id.add_button).performClick();
		AlertDialog typeDialog = dialog(bills, "biller-type-select-dialog");
		GridView grid = typeDialog.findViewById(R.id.bill_type_grid);
		int position = 0;
		while (((BillerType) grid.getAdapter().getItem(position)).getId() != typeId) {
			position++;
		}
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		typeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent add = nextStarted(AddUserBillerActivity.class);
		assertEquals(typeId, add.getIntExtra("biller_type_id", 0));
		return start(AddUserBillerActivity.class, add);
	}

	private void fillBiller(AddUserBillerActivity add, String accountId) throws Exception {
		waitFor(() -> add.findViewById(R.id.main_container).getVisibility() == View.VISIBLE);
		((Spinner) add.findViewById(R.id.spinner_biller)).setSelection(1);
		idle();
		((EditText) add.findViewById(R.id.accountIdET)).setText(accountId);
		((View) add.findViewById(R.id.dueDateValueDay).getParent()).performClick();
		idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar due = Calendar.getInstance();
		due.add(Calendar.DATE, 10);
		picker.updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		shadowOf(add).clickMenuItem(R.id.action_save);
	}

	@Test
	public void addBillerThenRefuseTheSameAccount() throws Exception {
		UserBillDetailsActivity bills = start(UserBillDetailsActivity.class, new Intent());
		AddUserBillerActivity add = openAddBiller(bills, 2);
		fillBiller(add, "9876543210");
		waitFor(() -> add.isFinishing());
		List<UserBiller> saved = DaoFactory.getUserBillerDao(cs).queryForAll();
		assertEquals(1, saved.size());
		assertEquals("543210", saved.get(0).getBillerAccountId());
		assertEquals("stub-biller-mobile", saved.get(0).getBillerId());
		assertEquals("Talk Mobile", saved.get(0).getBillerName());
		assertEquals(1, DaoFactory.getUserBillDao(cs).queryForEq("user_biller_id", saved.get(0).getId()).size());

		AddUserBillerActivity again = openAddBiller(bills, 2);
		fillBiller(again, "0000543210");
		idle();
		TextView error = again.findViewById(R.id.error_msg_text);
		assertEquals(View.VISIBLE, again.findViewById(R.id.error_msg_container).getVisibility());
		assertEquals(app.getString(R.string.error_duplicate_biller_account_id) + "543210", error.getText().toString());
		assertEquals(1, DaoFactory.getUserBillerDao(cs).queryForAll().size());
	}

	/** A biller added on the add screen with its amount; the app makes its bill for the picked due date. */
	private UserBill billDue(int typeId, String accountId, String amount) throws Exception {
		AddUserBillerActivity add = openAddBiller(start(UserBillDetailsActivity.class, new Intent()), typeId);
		waitFor(() -> add.findViewById(R.id.main_container).getVisibility() == View.VISIBLE);
		((EditText) add.findViewById(R.id.billAmountET)).setText(amount);
		fillBiller(add, accountId);
		waitFor(add::isFinishing);
		List<UserBill> bills = DaoFactory.getUserBillDao(cs).queryForAll();
		return bills.get(bills.size() - 1);
	}

	@Test
	public void cardSpendPaysTheBillAfterInboxAndEnteredTransactions() throws Exception {
		ScreenFixtures.save(ScreenFixtures.openAdd("cash"), "300", "Tea Stall");
		// the system pauses and destroys the closed add screen
		ScreenFixtures.closeAll();
		UserBill bill = billDue(6, "9876543210", "1480");
		ScreenFixtures.sms("Rs.1,480.00 spent on HDFC Bank card at CITYPWR");
		assertEquals(0, status(bill));
		UserTransaction spend = DaoFactory.getUserTransactionDao(cs).queryForId(DaoFactory.getUserBillDao(cs).queryForId(bill.getId()).getOffTransactionId());
		assertEquals("billpay", spend.getTxnType());
	}

	@Test
	public void cardStatementSmsMakesTheCardsBill() throws Exception {
		// the home screen the first run opens, left: the app's setup is over and it reads new SMS
		Robolectric.buildActivity(SummaryActivity.class).setup().pause().stop().destroy();
		Calendar due = Calendar.getInstance();
		due.add(Calendar.DATE, 12);
		ScreenFixtures.sms("HDFC Credit Card XX8877 statement generated. Total due Rs.12,480.00, minimum due Rs.624.00, due by "
				+ new java.text.SimpleDateFormat("dd-MM-yy").format(due.getTime()) + ".");
		List<UserBill> bills = DaoFactory.getUserBillDao(cs).queryForAll();
		assertEquals(1, bills.size());
		assertEquals(12480, bills.get(0).getTotalAmount(), 0.001);
		assertEquals(DateUtils2.startOfDay(due.getTime()), bills.get(0).getDueDate());
		UserBiller card = DaoFactory.getUserBillerDao(cs).queryForId(bills.get(0).getUserBillerId());
		assertEquals("HDFC Credit Card", card.getBillerName());
		assertEquals("8877", card.getBillerAccountId());
	}

	@Test
	public void cardCycleStartingOnTheFirstEndsOnTheLastDayOfThatMonth() throws Exception {
		AddUserBillerActivity add = openAddBiller(start(UserBillDetailsActivity.class, new Intent()), 1);
		waitFor(() -> add.findViewById(R.id.startDateContainer).getVisibility() == View.VISIBLE);
		pickCycleStart(add);
		assertEquals("31-03-2027", DateUtils2.format(add.cycleEndDate, "dd-MM-yyyy"));

		// the card that a statement SMS makes, on its edit screen
		Robolectric.buildActivity(SummaryActivity.class).setup().pause().stop().destroy();
		ScreenFixtures.sms("HDFC Credit Card XX8877 statement generated. Total due Rs.12,480.00, minimum due Rs.624.00, due by 01-01-27.");
		int card = DaoFactory.getUserBillDao(cs).queryForAll().get(0).getUserBillerId();
		EditUserBillerActivity edit = start(EditUserBillerActivity.class, new Intent(app, EditUserBillerActivity.class).putExtra("biller_id", card));
		waitFor(() -> edit.findViewById(R.id.startDateContainer).getVisibility() == View.VISIBLE);
		pickCycleStart(edit);
		assertEquals("31-03-2027", DateUtils2.format(edit.cycleEndDate, "dd-MM-yyyy"));
	}

	/** Picks 1 March 2027, after a 28-day February, as a monthly cycle's start. */
	private static void pickCycleStart(android.app.Activity screen) {
		screen.findViewById(R.id.startDateContainer).performClick();
		idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2027, Calendar.MARCH, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void markBillPaidInCashAndOpenHistory() throws Exception {
		UserBill bill = billDue(6, "9876543210", "450");
		UserBillDetailsActivity bills = start(UserBillDetailsActivity.class, new Intent());
		RecyclerView list = bills.findViewById(R.id.rv_bill_details);
		waitFor(() -> list.getAdapter().getItemCount() == 1);
		View row = row(list, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.mark_paid_action_container).getVisibility());

		row.findViewById(R.id.btn_action_mark_paid).performClick();
		AlertDialog paid = dialog(bills, "mark-as-paid-dialog");
		ListView txns = paid.findViewById(R.id.transaction_list);
		waitFor(() -> txns.getAdapter() != null);
		txns.performItemClick(txns.getAdapter().getView(0, null, txns), 0, 0);
		paid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> status(bill) == 0);
		UserBill marked = DaoFactory.getUserBillDao(cs).queryForId(bill.getId());
		assertNotNull(marked.getPaymentDate());
		UserTransaction cash = DaoFactory.getUserTransactionDao(cs).queryForId(marked.getOffTransactionId());
		assertEquals("cash", cash.getAccountId());
		assertEquals(450, cash.getAmount(), 0.001);
		assertEquals(bill.getId(), cash.getBillPaymentId());

		row(list, 0).findViewById(R.id.lyt_action_bill_history).performClick();
		Intent history = nextStarted(UserBillsHistoryActivity.class);
		assertEquals(bill.getUserBillerId(), history.getIntExtra("user_biller_id", 0));
		UserBillsHistoryActivity screen = start(UserBillsHistoryActivity.class, history);
		TextView name = screen.findViewById(R.id.bill_name);
		waitFor(() -> "City Power".contentEquals(name.getText()));
	}

	@Test
	public void billCardEditButtonOpensItsEditorAndABillerOpensFromSettings() throws Exception {
		UserBill bill = billDue(6, "9876543210", "450");
		UserBillDetailsActivity bills = start(UserBillDetailsActivity.class, new Intent());
		RecyclerView list = bills.findViewById(R.id.rv_bill_details);
		waitFor(() -> list.getAdapter().getItemCount() == 1);
		ScreenFixtures.tap(list, row(list, 0).findViewById(R.id.btn_user_bill_edit));
		assertNotNull(dialog(bills, "edit-bill-dialog"));

		UserBill second = billDue(2, "9123456780", "300");

		shadowOf(bills).clickMenuItem(R.id.action_bill_settings);
		UserBillSettingsActivity settings = start(UserBillSettingsActivity.class, nextStarted(UserBillSettingsActivity.class));
		View screen = settings.getWindow().getDecorView();
		for (UserBill b : new UserBill[] {bill, second}) {
			String name = b == bill ? "City Power" : "Talk Mobile";
			ArrayList<View> names = new ArrayList<>();
			waitFor(() -> {
				screen.findViewsWithText(names, name, View.FIND_VIEWS_WITH_TEXT);
				return !names.isEmpty();
			});
			names.get(0).requestRectangleOnScreen(new android.graphics.Rect(0, 0, names.get(0).getWidth(), names.get(0).getHeight()), true);
			ScreenFixtures.tap(screen, names.get(0));
			assertEquals(b.getUserBillerId(), nextStarted(EditUserBillerActivity.class).getIntExtra("biller_id", 0));
		}
	}

	@Test
	public void billsScreenOpensWithoutTheDuplicatesMessageAndReloadsFromTheMenu() throws Exception {
		UserBillDetailsActivity bills = start(UserBillDetailsActivity.class, new Intent());
		assertEquals(View.GONE, bills.findViewById(R.id.bills_duplicated_msg_container).getVisibility());
		shadowOf(bills).clickMenuItem(R.id.action_bills_reload);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("com.branevex.NEW_MESSAGES", last.getAction());
		assertTrue(last.getBooleanExtra("reload_bills", false));
	}

	/** The app's sync, which brings the stand-in's payment templates. */
	private void sync() {
		Robolectric.buildIntentService(ForceSyncIntentService.class, new Intent(app, ForceSyncIntentService.class))
				.create().handleIntent().destroy();
	}

	/** Clicks the bill's pay now button and opens the payment screen it asks for. */
	private PaymentActivity payNow(UserBillDetailsActivity bills, UserBill bill) throws Exception {
		RecyclerView list = bills.findViewById(R.id.rv_bill_details);
		waitFor(() -> list.getAdapter().getItemCount() == 1);
		row(list, 0).findViewById(R.id.bill_pay_text).performClick();
		ShadowActivity.IntentForResult pay = shadowOf(bills).getNextStartedActivityForResult();
		assertEquals(PaymentActivity.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals(20001, pay.requestCode);
		assertEquals(String.valueOf(bill.getId()), pay.intent.getStringExtra("bill_id"));
		PaymentActivity payment = start(PaymentActivity.class, pay.intent);
		waitFor(() -> shadowOf(payment.webView).getLastLoadedUrl() != null);
		return payment;
	}

	/** What the WebView reports once a page has loaded (Robolectric's WebView loads none). */
	private void pageLoaded(PaymentActivity payment, String path) {
		WebView web = payment.webView;
		shadowOf(web).getWebViewClient().onPageFinished(web, server.getBaseUrl() + "/services/api/" + path);
		idle();
	}

	/** What the browser does with the biller's filled form: sends it and reports the page the biller sends it on to. */
	private void submitted(PaymentActivity payment, String account, String amount) throws Exception {
		String script = shadowOf(payment.webView).getLastEvaluatedJavascript();
		assertTrue(script, script.contains("value='" + account + "'") && script.contains("value='" + amount + "'"));
		HttpURLConnection form = (HttpURLConnection) new URL(server.getBaseUrl() + "/services/api/billpay/pay?account="
				+ account + "&amount=" + amount).openConnection();
		form.setInstanceFollowRedirects(false);
		pageLoaded(payment, form.getHeaderField("Location").substring((server.getBaseUrl() + "/services/api/").length()));
	}

	@Test
	public void payNowRunsTheBillersPageAndReportsPaid() throws Exception {
		// the biller takes this payment: a switch of the stand-in that only a test sets
		Field api = StubServer.class.getDeclaredField("api");
		api.setAccessible(true);
		Field paid = api.getType().getDeclaredField("billsPaid");
		paid.setAccessible(true);
		paid.setBoolean(api.get(server), true);
		UserBill bill = billDue(6, "9876543210", "450");
		sync();
		AppUtils.putBoolPref(app, "whiz_pay_enabled", true);
		UserBillDetailsActivity bills = start(UserBillDetailsActivity.class, new Intent());
		PaymentActivity payment = payNow(bills, bill);
		assertEquals(server.getBaseUrl() + "/services/api/billpay/biller", shadowOf(payment.webView).getLastLoadedUrl());

		pageLoaded(payment, "billpay/biller");
		// the page hands its HTML to the app's bridge; for a user who is no QA tester none of it is logged
		((JavascriptBridge) shadowOf(payment.webView).getJavascriptInterface("BillPay")).dumpHtml("<form>9876543210</form>");
		assertTrue(ShadowLog.getLogsForTag("JavascriptInterface").isEmpty());
		submitted(payment, "9876543210", "450.0");
		payment.findViewById(R.id.btn_retry).performClick();
		assertTrue(payment.isFinishing());
		assertEquals(1, shadowOf(payment).getResultCode());
		Intent result = shadowOf(payment).getResultIntent();
		assertEquals("450.0", result.getStringExtra("bill_amount"));

		// back on the bills screen the bill shows as paid, in progress
		shadowOf(bills).receiveResult(new Intent(bills, PaymentActivity.class), 1, result);
		waitFor(() -> status(bill) == 6);
		assertEquals(450, DaoFactory.getUserBillDao(cs).queryForId(bill.getId()).getPaidAmount(), 0.001);
	}

	@Test
	public void payNowIsGatedAndAFailedPaymentAsksToRetry() throws Exception {
		UserBill bill = billDue(6, "9876543210", "450");
		sync();
		AppUtils.putBoolPref(app, "whiz_pay_enabled", false);
		UserBillDetailsActivity off = start(UserBillDetailsActivity.class, new Intent());
		RecyclerView list = off.findViewById(R.id.rv_bill_details);
		waitFor(() -> list.getAdapter().getItemCount() == 1);
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.pay_now_action_container).getVisibility());

		AppUtils.putBoolPref(app, "whiz_pay_enabled", true);
		UserBillDetailsActivity bills = start(UserBillDetailsActivity.class, new Intent());
		PaymentActivity payment = payNow(bills, bill);
		// by default the stand-in biller takes no payment
		pageLoaded(payment, "billpay/biller");
		submitted(payment, "9876543210", "450.0");
		payment.findViewById(R.id.cancel_btn).performClick();
		assertEquals(-10001, shadowOf(payment).getResultCode());
		shadowOf(bills).receiveResult(new Intent(bills, PaymentActivity.class), -10001, shadowOf(payment).getResultIntent());
		ShadowActivity.IntentForResult retry = shadowOf(bills).getNextStartedActivityForResult();
		assertEquals(PaymentActivity.class.getName(), retry.intent.getComponent().getClassName());
		assertEquals(String.valueOf(bill.getId()), retry.intent.getStringExtra("bill_id"));

		// a card bill: its biller has no payment template
		UserBill card = billDue(1, "1234567812345678", "900");
		PaymentActivity noTemplate = start(PaymentActivity.class,
				new Intent(app, PaymentActivity.class).putExtra("bill_id", String.valueOf(card.getId())));
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(noTemplate.isFinishing());
		assertEquals(404, shadowOf(noTemplate).getResultCode());
	}
}
