package com.branevex.lending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.SmsInbox;
import com.branevex.TestServer;
import com.branevex.activities.ScreenFixtures;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.model.LoanApplication;
import com.branevex.lending.dialogs.AccountSelectDialog;
import com.branevex.lending.kyc.KycDocumentType;
import com.branevex.lending.loan.LoanFileHelper;
import com.branevex.lending.services.GlobalLendingIntentService;
import com.branevex.mvcamera.CameraActivity;
import com.google.gson.Gson;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.Store;
import server.StubServer;

/**
 * The loan application against the server stand-in: a plan chosen (a tenure the plan does not
 * allow is not offered), documents attached from files the camera would write, the application
 * submitted and its status shown, then withdrawn with a reason. A user outside the offer's dates
 * is turned away.
 */
@RunWith(RobolectricTestRunner.class)
public class LendingFlowTest {

	private static final long DAY = 86400000L;

	private StubServer server;
	private Application app;
	private ConnectionSource cs;
	private final Gson gson = new Gson();
	private final List<ActivityController<?>> started = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		for (ActivityController<?> c : started) {
			c.pause().stop().destroy();
		}
		BraneVexHelperManager.releaseHelper();
		server.stop();
	}

	/**
	 * The lender's offer for user u1, valid from startOffset to endOffset days from now; then u1's first run on a
	 * phone whose inbox holds a bank SMS (its salary account). The first run's loan sync brings the offer and the
	 * lender's product, and the bundled properties the loan's multiplier and tax rate.
	 */
	private void offer(int startOffset, int endOffset) throws Exception {
		server.getStore().put("users", null, gson.fromJson("{\"id\":\"u1\",\"username\":\"u1@example.com\","
				+ "\"email\":\"u1@example.com\",\"_password\":\"u1@example.com\"}", JsonObject.class), true);
		JsonObject attribute = gson.fromJson("{\"id\":\"a1\",\"salary\":50000,\"saving\":20000,\"pentile\":1,"
				+ "\"loanProductId\":\"SL\"}", JsonObject.class);
		attribute.addProperty("startDate", System.currentTimeMillis() + startOffset * DAY);
		attribute.addProperty("endDate", System.currentTimeMillis() + endOffset * DAY);
		server.getStore().put("userLoanAttribute/sync", "u1", attribute, false);
		SmsInbox.holding(new Object[] {"VM-HDFCBK", "Rs.500.00 debited from a/c XX1234 on 01-01-24. Avl bal Rs.10,000.00", 0});
		ScreenFixtures.firstRun();
		cs = BraneVexHelperManager.getHelper(app, BraneVexHelperManager.defaultOpenHelperLoader).getConnectionSource();
	}

	private <T extends Activity> T start(Class<T> type) {
		ActivityController<T> c = Robolectric.buildActivity(type, new Intent(app, type)).setup();
		started.add(c);
		return c.get();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(25);
		}
		assertTrue(done.getAsBoolean());
	}

	private static View step(LendingApplicationActivity activity, String tag) throws InterruptedException {
		waitFor(() -> {
			Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
			return f != null && f.isResumed() && f.getView() != null;
		});
		return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	/** Writes what the camera would write for this document and answers the capture request with it. */
	private void capture(LendingApplicationActivity activity, Intent request, KycDocumentType type) throws Exception {
		assertEquals(CameraActivity.class.getName(), request.getComponent().getClassName());
		assertEquals(type.getFileName(), request.getStringExtra("arg_file_name"));
		File file = new File(LoanFileHelper.getLoansDirectory(app), type.getFileName());
		try (FileOutputStream out = new FileOutputStream(file)) {
			if (type == KycDocumentType.REQUEST_VIDEO) {
				out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
			} else {
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	private static void handle(Intent intent) throws Exception {
		GlobalLendingIntentService service = Robolectric.buildIntentService(GlobalLendingIntentService.class, intent).create().get();
		Method onHandleIntent = GlobalLendingIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		onHandleIntent.setAccessible(true);
		onHandleIntent.invoke(service, intent);
	}

	@Test
	public void planDocumentsSubmitStatusAndWithdraw() throws Exception {
		offer(-1, 30);
		LendingApplicationActivity activity = start(LendingApplicationActivity.class);

		// amounts from 10,000 to 50,000 in 5,000 steps; at 25,000 the savings do not cover a 3-month EMI
		View plan = step(activity, "LoanPlanSelectFragment");
		SeekBar amount = plan.findViewById(R.id.sb_loan_amount);
		assertEquals(8, amount.getMax());
		amount.setProgress(3);
		assertEquals(View.GONE, plan.findViewById(R.id.rb_emi_1).getVisibility());
		assertEquals(View.VISIBLE, plan.findViewById(R.id.rb_emi_2).getVisibility());
		RadioButton nineMonths = plan.findViewById(R.id.rb_emi_3);
		nineMonths.performClick();
		assertTrue(nineMonths.getText().toString(), nineMonths.getText().toString().endsWith(" - 9 Months"));
		plan.findViewById(R.id.btn_continue_plan).performClick();
		assertEquals(25000.0, activity.getLoanApplication().getLoanAmount(), 0.01);
		assertEquals(9, activity.getLoanApplication().getLoanTenure());

		View documents = step(activity, "KycDocumentCaptureFragment");
		int[] addViews = {R.id.imv_add_pan, R.id.imv_add_address_front, R.id.imv_add_address_back, R.id.imv_add_selfie,
				R.id.imv_add_cheque, R.id.imv_add_sign, R.id.imv_add_video};
		KycDocumentType[] types = {KycDocumentType.REQUEST_PAN, KycDocumentType.REQUEST_CUR_ADDRESS_FRONT,
				KycDocumentType.REQUEST_CUR_ADDRESS_BACK, KycDocumentType.REQUEST_SELFIE,
				KycDocumentType.REQUEST_CANCELLED_CHEQUE, KycDocumentType.REQUEST_SIGN, KycDocumentType.REQUEST_VIDEO};
		for (int i = 0; i < addViews.length; i++) {
			documents.findViewById(addViews[i]).performClick();
			capture(activity, shadowOf(activity).getNextStartedActivity(), types[i]);
		}
		assertFalse(activity.getDocumentStatusMap().toString(), activity.getDocumentStatusMap().containsValue(false));

		documents.findViewById(R.id.rel_bank_container).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AccountSelectDialog accounts = (AccountSelectDialog) activity.getSupportFragmentManager().findFragmentByTag(AccountSelectDialog.fragmentTag());
		assertNotNull(accounts);
		accounts.onAccountSelected(DaoFactory.getUserAccountDao(cs).queryForId("HDFC-x1234"));
		((EditText) documents.findViewById(R.id.et_ifsc_code)).setText("ABCD0123456");
		documents.findViewById(R.id.btn_continue).performClick();

		step(activity, "AdditionalInfoFragment").findViewById(R.id.btn_continue_additional).performClick();
		step(activity, "LoanFinalReviewFragment").findViewById(R.id.btn_submit_review).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.loan_application_review_authorize_txt), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Intent[] upload = new Intent[1];
		waitFor(() -> {
			Intent next = shadowOf(activity).getNextStartedService();
			if (next != null && GlobalLendingIntentService.class.getName().equals(next.getComponent().getClassName())) {
				upload[0] = next;
			}
			return upload[0] != null;
		});
		handle(upload[0]);
		assertEquals(1, server.getStore().rows("loanapps", null).size());
		JsonObject sent = server.getStore().rows("loanapps", null).get(0).json;
		assertEquals(25000.0, sent.get("loanAmount").getAsDouble(), 0.01);
		assertEquals(9, sent.get("loanTenure").getAsInt());
		assertNotNull(server.getStore().file("loans/u1/pan"));
		LoanApplication stored = DaoFactory.getLoanApplicationDao(cs).getLatestLoanApplication();
		assertEquals("SUBMISSION_PROCESS", stored.getApplicationStatus());
		assertEquals(25000.0, stored.getLoanAmount(), 0.01);

		// the lender takes it up; the status screen's refresh brings its status and number
		Store.Row held = server.getStore().rows("loanapps", null).get(0);
		JsonObject taken = held.json.deepCopy();
		taken.addProperty("applicationStatus", "SUBMITTED");
		taken.addProperty("loanApplicationNumber", "LA1");
		server.getStore().put("loanapps", held.owner, taken, false);
		LendingStatusActivity status = start(LendingStatusActivity.class);
		shadowOf(status).clickMenuItem(R.id.action_refresh);
		Intent refresh = shadowOf(status).getNextStartedService();
		while (refresh != null && !"ARG_TYPE_REFRESH_LOAN_APPLICATION".equals(refresh.getStringExtra("ARG_TYPE"))) {
			refresh = shadowOf(status).getNextStartedService();
		}
		handle(refresh);
		waitFor(() -> status.items.size() == 4);
		assertEquals("LA1", DaoFactory.getLoanApplicationDao(cs).getLatestLoanApplication().getLoanApplicationNumber());
		assertEquals(status.getString(R.string.lend_loan_status_document_submitted), status.items.get(0).getTitle());

		shadowOf(status).clickMenuItem(R.id.action_cancel_loan);
		android.support.v7.app.AlertDialog reasons = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		// a tap on a reason checks it and leaves the dialog open for Submit
		ListView list = reasons.getListView();
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertTrue(reasons.isShowing());
		reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		String reason = status.getResources().getStringArray(R.array.lend_loan_cancel_reasons)[1];
		waitFor(status::isFinishing);
		LoanApplication withdrawn = DaoFactory.getLoanApplicationDao(cs).getLatestLoanApplicationIfCancel();
		assertEquals("USER_CANCELLED", withdrawn.getApplicationStatus());
		assertEquals(reason, withdrawn.getWithdrawReason());
		assertNull(DaoFactory.getLoanApplicationDao(cs).getLatestLoanApplication());
	}

	@Test
	public void disbursedLoanListsEachEmiWithItsOwnAmount() throws Exception {
		// the lender's disbursed loan for u1, two instalments paid, the last one smaller
		long now = System.currentTimeMillis();
		JsonObject loan = gson.fromJson("{\"id\":\"L1\",\"loanApplicationNumber\":\"LA1\",\"applicationStatus\":\"DISBURSED\","
				+ "\"loanAmount\":5000,\"loanTenure\":2,\"loanEmi\":3000,\"loanProductId\":\"SL\",\"bankAccNo\":\"1234\"}", JsonObject.class);
		loan.addProperty("disbursalDate", now - 90 * DAY);
		loan.addProperty("firstEmiDate", now - 60 * DAY);
		server.getStore().put("loanapps", "u1", loan, false);
		double[] dues = {3000, 2500};
		for (int n = 0; n < dues.length; n++) {
			JsonObject emi = gson.fromJson("{\"id\":\"E" + n + "\",\"loanApplicationId\":\"L1\",\"status\":1}", JsonObject.class);
			emi.addProperty("dueAmount", dues[n]);
			emi.addProperty("paidAmount", dues[n]);
			emi.addProperty("dueDate", now - (60 - 30 * n) * DAY);
			emi.addProperty("paymentDate", now - (60 - 30 * n) * DAY);
			server.getStore().put("payment/sync", "u1", emi, false);
		}
		offer(-1, 30);

		LendingStatusActivity status = start(LendingStatusActivity.class);
		waitFor(() -> status.recyclerView.getAdapter() != null && status.recyclerView.getAdapter().getItemCount() == 3);
		RecyclerView.Adapter adapter = status.recyclerView.getAdapter();
		for (int n = 1; n <= dues.length; n++) {
			RecyclerView.ViewHolder row = adapter.createViewHolder(status.recyclerView, adapter.getItemViewType(n));
			adapter.bindViewHolder(row, n);
			assertEquals(status.getString(R.string.lend_format_emi_txn_title, n), ((TextView) row.itemView.findViewById(R.id.txv_txn_title)).getText().toString());
			assertEquals(AppUtils.getSecondaryNumberFormat().format(dues[n - 1]), ((TextView) row.itemView.findViewById(R.id.txv_emi_amount)).getText().toString());
		}
	}

	@Test
	public void offerOutsideItsDatesIsTurnedAway() throws Exception {
		offer(-30, -1);
		LendingApplicationActivity activity = start(LendingApplicationActivity.class);
		waitFor(activity::isFinishing);
		assertEquals(activity.getString(R.string.lend_cant_offer_loan), ShadowToast.getTextOfLatestToast());
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("LoanPlanSelectFragment"));
	}
}
