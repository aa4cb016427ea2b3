package com.branevex.investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.AbstractThreadedSyncAdapter;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.TestServer;
import com.branevex.activities.EKycActivity;
import com.branevex.activities.InvestmentDebitCardAddressReviewActivity;
import com.branevex.activities.InvestmentDebitCardFillUpFormActivity;
import com.branevex.activities.InvestmentDebitCardStatusActivity;
import com.branevex.activities.ScreenFixtures;
import com.branevex.activities.SummaryActivity;
import com.branevex.activities.InvestmentProductsActivity;
import com.branevex.activities.PhoneNumberVerificationActivity;
import com.branevex.client.MutualFundClient;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.User;
import com.branevex.investment.netio.UpdateInvestmentDataService;
import com.branevex.passcodelock.PasscodeKeyboardInvestActivity;
import com.branevex.accounts.BraneVexAccountService;
import com.branevex.services.ForceSyncIntentService;
import com.branevex.services.WhizlibGcmListenerService;
import com.branevex.sync.SyncService;
import com.branevex.services.PhoneVerificationService;
import com.branevex.utils.InvestmentUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Investments against the server stand-in: the PAN check on the products screen, an unregistered
 * PAN sent to e-KYC, a purchase whose payment comes back unpaid, a withdrawal confirmed by OTP,
 * an IFSC lookup, and a debit card request and its status.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestmentFlowTest {

	private static final String PAN = "ABCPE1234F";

	private StubServer server;
	private Application app;
	private ConnectionSource cs;
	private User user;
	private final List<ActivityController<?>> started = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
		// the server's payment page setting: the two-page flow for every install
		server.getStore().put("appproperty", null, row("{name:'investments.payment.page.two.step',value:'true',"
				+ "dateCreated:1704067200000,dateModified:1704067200000}"), true);
		// a fresh install's first run: the user, and the bundled products, schemes, banks and properties
		ScreenFixtures.firstRun();
		cs = BraneVexHelperManager.getHelper(app, BraneVexHelperManager.defaultOpenHelperLoader).getConnectionSource();
		String id = AppUtils.getStringPrefWithDefault(app, "user_id", "");
		// the user's number, verified on the phone verification screen with the code the stand-in sends by SMS
		Activity phone = start(PhoneNumberVerificationActivity.class, new Intent(app, PhoneNumberVerificationActivity.class));
		((EditText) phone.findViewById(R.id.verification_name)).setText("A Investor");
		((EditText) phone.findViewById(R.id.verification_mobile)).setText("9876543210");
		phone.findViewById(R.id.verification_send_code).performClick();
		runService();
		((EditText) phone.findViewById(R.id.verification_code)).setText(server.getPhoneCode(id));
		phone.findViewById(R.id.verification_verify).performClick();
		runService();
		user = DaoFactory.getUserDao(cs).queryForId(id);
	}

	/** Runs the phone verification service the screen started, as the system would. */
	private void runService() {
		Intent i;
		do {
			i = shadowOf(app).getNextStartedService();
		} while (!PhoneVerificationService.class.getName().equals(i.getComponent().getClassName()));
		Robolectric.buildIntentService(PhoneVerificationService.class, i).create().handleIntent().destroy();
	}

	@After
	public void tearDown() {
		for (ActivityController<?> c : started) {
			c.pause().stop().destroy();
		}
		BraneVexHelperManager.releaseHelper();
		server.stop();
	}

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		started.add(c);
		shadowOf(Looper.getMainLooper()).idle();
		return c.get();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(25);
		}
		assertTrue(done.getAsBoolean());
	}

	private InvestorDetails investor() {
		try {
			List<InvestorDetails> all = DaoFactory.getInvestorDetailsDao(cs).queryForAll();
			return all.isEmpty() ? null : all.get(0);
		} catch (java.sql.SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void panCheckRefusesAMalformedPanKeepsAnUnregisteredOneAsInvalidAndListsProducts() throws Exception {
		InvestmentProductsActivity products = start(InvestmentProductsActivity.class, new Intent());
		View form = products.findViewById(R.id.investment_products_pan_fill_form);
		waitFor(() -> form.getVisibility() == View.VISIBLE);
		EditText pan = products.findViewById(R.id.investment_products_pan_number);
		((EditText) products.findViewById(R.id.investment_products_phone_number)).setText("9876543210");
		// a PAN whose fourth letter is not P (a person's) is refused with a red toast, and the form stays
		pan.setText("ABCDE1234F");
		products.findViewById(R.id.investment_products_pan_fill_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.please_enter_valid_pan), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.rounded_box_red,
				shadowOf(ShadowToast.getLatestToast().getView().getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, form.getVisibility());
		assertNull(investor());
		pan.setText(PAN);
		products.findViewById(R.id.investment_products_pan_fill_button).performClick();
		waitFor(() -> investor() != null);
		assertEquals(PAN, investor().getPanNo());
		assertEquals("INVALID", investor().getPanStatus());
		RecyclerView list = products.findViewById(R.id.investment_products_recycler_view);
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 0);
		assertEquals(View.GONE, form.getVisibility());
	}

	private static Intent transact(String operation) {
		return new Intent(RuntimeEnvironment.getApplication(), InvestmentActivity.class)
				.putExtra("INVESTMENT_MODE", "INVESTMENT_MODE_TRANSACT")
				.putExtra("INVESTMENT_PRODUCT_ID", "product-liquid")
				.putExtra("INVESTMENT_OPERATION_TYPE", operation);
	}

	@Test
	public void unregisteredPanIsSentToEKycAndARegisteredOneIsVerified() throws Exception {
		InvestmentActivity invest = start(InvestmentActivity.class, transact(null));
		waitFor(() -> invest.findViewById(R.id.edt_frag_kyc_pan) != null);
		((EditText) invest.findViewById(R.id.edt_frag_kyc_pan)).setText(PAN);
		invest.findViewById(R.id.btn_verify_pan).performClick();
		waitFor(() -> shadowOf(invest).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult ekyc = shadowOf(invest).getNextStartedActivityForResult();
		assertEquals(EKycActivity.class.getName(), ekyc.intent.getComponent().getClassName());
		assertEquals(PAN, ekyc.intent.getStringExtra("pan_no"));
		assertEquals("INVALID", investor().getPanStatus());

		// registered with the KRA (the app's tester call), the PAN verifies and investing can start
		assertTrue(new MutualFundClient(app, user).toggleKycStatus("ABCPV5678G", "VALID"));
		InvestmentActivity again = start(InvestmentActivity.class, transact(null));
		waitFor(() -> again.findViewById(R.id.edt_frag_kyc_pan) != null);
		EditText panEdit = again.findViewById(R.id.edt_frag_kyc_pan);
		panEdit.setText("");
		panEdit.setText("ABCPV5678G");
		again.findViewById(R.id.btn_verify_pan).performClick();
		waitFor(() -> again.findViewById(R.id.btn_frag_kyc_proceed).getVisibility() == View.VISIBLE);
		assertEquals("VALID", investor().getPanStatus());
		assertNull(shadowOf(again).peekNextStartedActivityForResult());
	}

	@Test
	public void eKycFormTakesTheUsersNumberAndTheOtpFromUidaisSms() throws Exception {
		// the home screen the first run opens, left: the app's setup is over and it reads new SMS
		Robolectric.buildActivity(SummaryActivity.class).setup().pause().stop().destroy();
		EKycActivity ekyc = start(EKycActivity.class, new Intent(app, EKycActivity.class).putExtra("pan_no", PAN));
		EditText mobile = ekyc.findViewById(R.id.edt_ekyc_mobile);
		waitFor(() -> mobile.length() > 0);
		assertEquals("9876543210", mobile.getText().toString());
		// the form is sent (after the Aadhaar tutorial) to the e-KYC agency's page, which asks for the OTP once loaded
		((EditText) ekyc.findViewById(R.id.edt_ekyc_aadhaar)).setText("123412341234");
		ekyc.findViewById(R.id.btn_ekyc_action).performClick();
		ShadowActivity.IntentForResult tutorial = shadowOf(ekyc).getNextStartedActivityForResult();
		assertEquals(100, tutorial.requestCode);
		shadowOf(ekyc).receiveResult(tutorial.intent, Activity.RESULT_OK, null);
		android.webkit.WebView page = ekyc.findViewById(R.id.wbv_ekyc);
		String agency = "https://eiscweb.camsonline.com/ekyc3/eKYCVal_Aadhar.aspx";
		waitFor(() -> AppUtils.getIntPref(app, "ekyc.attempt.count", 0) == 1); // the form posted to the agency's page
		shadowOf(page).getWebViewClient().onPageFinished(page, agency); // Robolectric's WebView loads no page
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:") && shadowOf(page).getLastLoadedUrl().contains("submit()"));
		assertEquals(View.VISIBLE, ekyc.findViewById(R.id.lilay_ekyc_otp_input).getVisibility());
		ScreenFixtures.sms("AD-UIDAI", "482913 is the OTP for your Aadhaar e-KYC. Do not share it with anyone.");
		TextView otp = ekyc.findViewById(R.id.txv_ekyc_otp);
		waitFor(() -> otp.getText().toString().contains("482913"));
		assertEquals(View.VISIBLE, ekyc.findViewById(R.id.lilay_ekyc_otp).getVisibility());
	}

	@Test
	public void productTourShowsTheBundledPages() throws Exception {
		InvestmentProductsActivity products = start(InvestmentProductsActivity.class, new Intent(app, InvestmentProductsActivity.class)
				.putExtra("product_group_id", "MVLIQUID1").putExtra("open_tour", 1));
		android.support.v4.app.Fragment tour = products.getSupportFragmentManager().findFragmentByTag("");
		waitFor(() -> tour.getView() != null && ((ViewPager) tour.getView().findViewById(R.id.pager_investment)).getAdapter() != null);
		assertEquals(2, ((ViewPager) tour.getView().findViewById(R.id.pager_investment)).getAdapter().getCount());
	}

	@Test
	public void onePagePurchaseReachesThePaymentStep() throws Exception {
		// the server now leaves the page mode to each install, and this install is a tester's (the app's sync brings both)
		server.getStore().put("appproperty", null, row("{name:'investments.payment.page.two.step',value:'false',"
				+ "dateCreated:1704067200000,dateModified:1704067300000}"), true);
		server.getStore().put("appproperty", null, row("{name:'qa.whiztester',value:'true',"
				+ "dateCreated:1704067200000,dateModified:1704067300000}"), true);
		Robolectric.buildIntentService(ForceSyncIntentService.class, new Intent(app, ForceSyncIntentService.class)).create().handleIntent().destroy();
		existingInvestor(true);
		// the first purchase screen draws the install's page mode at random; the tester's menu switches it to one page
		start(InvestmentActivity.class, transact("INVESTMENT_OPERATION_ADDITIONAL_PURCHASE"));
		waitFor(() -> AppUtils.getStringPrefWithDefault(app, "investments.payment.page.mode", null) != null);
		InvestmentProductsActivity products = start(InvestmentProductsActivity.class, new Intent());
		android.view.Menu menu = shadowOf(products).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			if ("Switch to 1 Page Payment".contentEquals(menu.getItem(i).getTitle())) {
				products.onOptionsItemSelected(menu.getItem(i));
			}
		}
		assertEquals("ONE_PAGE", AppUtils.getStringPrefWithDefault(app, "investments.payment.page.mode", null));
		InvestmentActivity invest = start(InvestmentActivity.class, transact("INVESTMENT_OPERATION_ADDITIONAL_PURCHASE"));
		waitFor(() -> invest.findViewById(R.id.txv_cutoff_account_chooser) != null);
		assertEquals("cutoff time: 03:00 pm", ((TextView) invest.findViewById(R.id.txv_cutoff_account_chooser)).getText().toString().toLowerCase());
	}

	/** Picks the row that reads text in the list of a dialog made with AlertDialog.Builder.setAdapter. */
	private static void pick(android.app.AlertDialog dialog, String text) {
		ListView list = dialog.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		throw new AssertionError(text + " not offered");
	}

	@Test
	public void ifscFoundByStateCityAndBranch() throws Exception {
		InvestKYCIFSCActivity screen = start(InvestKYCIFSCActivity.class, new Intent(app, InvestKYCIFSCActivity.class)
				.putExtra("arg_bank_id", "stub-bank-1").putExtra("arg_bank_name", "First National"));
		waitFor(() -> screen.states != null);
		screen.findViewById(R.id.edt_frag_kyc_ifsc_state).performClick();
		pick((android.app.AlertDialog) ShadowDialog.getLatestDialog(), "Maharashtra");
		waitFor(() -> screen.cities != null);
		screen.findViewById(R.id.edt_frag_kyc_ifsc_cities).performClick();
		pick((android.app.AlertDialog) ShadowDialog.getLatestDialog(), "Mumbai");
		waitFor(() -> screen.ifscList != null);
		screen.findViewById(R.id.edt_frag_kyc_ifsc).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView branches = screen.addressPicker.getView().findViewById(R.id.country_picker_listview);
		assertEquals(1, branches.getAdapter().getCount());
		branches.performItemClick(branches.getAdapter().getView(0, null, branches), 0, 0);
		assertEquals("2 Harbour Road, Mumbai", ((EditText) screen.findViewById(R.id.edt_frag_kyc_ifsc)).getText().toString());
		shadowOf(screen).clickMenuItem(R.id.action_add);
		assertTrue(screen.isFinishing());
		assertEquals("FNBK0000002", shadowOf(screen).getResultIntent().getStringExtra("ifsc"));
	}

	/**
	 * The server's record of an investor: a VALID PAN (with the KRA), verified by video KYC, with its KYC address; with
	 * a folio, an active one at amc1 and the user's bank account (from its SMS) linked to it. The products screen's
	 * profile sync brings it in.
	 */
	private void existingInvestor(boolean folio) throws Exception {
		// the home screen the first run opens, left: the app's setup is over and it reads new SMS
		Robolectric.buildActivity(SummaryActivity.class).setup().pause().stop().destroy();
		ScreenFixtures.sms("Rs.500.00 debited from a/c XX1234 on 01-01-24. Avl bal Rs.10,000.00");
		String bank = DaoFactory.getUserAccountDao(cs).getActiveBankAccounts().get(0).getId();
		server.Store store = server.getStore();
		store.put("kra", null, row("{name:'" + PAN + "',panStatus:'VALID'}"), true);
		store.put("investor", user.getId(), row("{panNo:'" + PAN + "',name:'A Investor',panStatus:'VALID',kycMode:'vkyc',"
				+ "occupation:'PRIVATE_SECTOR',verifiedKycAddress:'1 Hill Road$$$$Kothrud$$$$$$$$Pune$$$$Maharashtra$$$$411038'}"), false);
		if (folio) {
			store.put("mfexchange/getAllF", user.getId(), row("{id:'folio-1',folioNo:'F123',amcId:'amc1',pan:'" + PAN
					+ "',activated:true}"), false);
			store.put("mfexchange/getAllFID", user.getId(), row("{clientId:1,amcId:'amc1',folioNo:'F123',panNo:'" + PAN
					+ "',name:'A Investor',dateCreated:1704067200000,dateModified:1704067200000}"), false);
			store.put("mfexchange/getAllFAMappings", user.getId(), row("{id:'folio-1-bank',userAccountId:'" + bank
					+ "',userAccountType:'bank',userFolioId:'folio-1',amcId:'amc1'}"), false);
		}
		Robolectric.buildIntentService(UpdateInvestmentDataService.class, new Intent(Intent.ACTION_SYNC, null, app,
				UpdateInvestmentDataService.class).putExtra("ARG_TYPE_OF_SERVICE", 78).putExtra("arg_status", "APP_STATUS_UPDATE"))
				.create().handleIntent().destroy();
	}

	/** A row as the server keeps it. */
	private static JsonObject row(String json) {
		return JsonParser.parseString(json).getAsJsonObject();
	}

	private static void type(Activity keypad, String digits) {
		int[] buttons = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
				R.id.button6, R.id.button7, R.id.button8, R.id.button9};
		keypad.findViewById(R.id.pincode_1).requestFocus();
		for (char c : digits.toCharArray()) {
			keypad.findViewById(buttons[c - '0']).performClick();
		}
	}

	/** A sync the app asked for, run as the system runs it: on the adapter of the app's sync service. */
	private void systemSync() {
		Robolectric.buildService(SyncService.class).create();
		AbstractThreadedSyncAdapter adapter = ReflectionHelpers.getStaticField(SyncService.class, "syncAdapter");
		adapter.onPerformSync(BraneVexAccountService.getSyncAccount(app), new Bundle(), app.getString(R.string.content_authority), null,
				new SyncResult());
	}

	@Test
	public void allottedPurchaseShowsItsValueAndAWithdrawalWithinItIsConfirmedWithTheOtp() throws Exception {
		existingInvestor(false);
		systemSync(); // the day's full sync
		// the first purchase, of 5,000, whose payment the stand-in never completes: the bank account it is paid from, then the amount
		InvestmentActivity buy = start(InvestmentActivity.class, transact(null));
		waitFor(() -> buy.findViewById(R.id.edt_frag_inv_pay_ifsc) != null);
		((EditText) buy.findViewById(R.id.edt_frag_inv_pay_accno)).setText("50100001234");
		((EditText) buy.findViewById(R.id.edt_frag_inv_pay_accno_confirm)).setText("50100001234");
		((EditText) buy.findViewById(R.id.edt_frag_inv_pay_ifsc)).setText("HDFC0000001");
		buy.findViewById(R.id.cb_savings_account).performClick();
		buy.findViewById(R.id.btn_proceed).performClick();
		waitFor(() -> buy.findViewById(R.id.edt_frag_inv_pay_amount) != null);
		((EditText) buy.findViewById(R.id.edt_frag_inv_pay_amount)).setText("5000");
		// a first purchase asks for consent to the terms, on the payment step
		buy.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.cb_frag_inv_pay_tnc).performClick();
		buy.findViewById(R.id.btn_frag_inv_pay).performClick();
		waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
		// the registrar allots it at NAV 10; the server's push brings the app's sync
		server.allot(buy.getTransaction().getAmcTransactionId(), 10);
		Bundle push = new Bundle();
		push.putString("collapse_key", "mf-rta-update-txn");
		Robolectric.buildService(WhizlibGcmListenerService.class).create().get().onMessageReceived("server", push);
		systemSync();

		InvestmentProductsActivity products = start(InvestmentProductsActivity.class, new Intent());
		RecyclerView list = products.findViewById(R.id.investment_products_recycler_view);
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 0);
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 4000);
		View held = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row.findViewById(R.id.ip_withdraw_button) != null && row.findViewById(R.id.ip_withdraw_button).getVisibility() == View.VISIBLE) {
				held = row;
			}
		}
		assertTrue("Withdraw offered", held != null);
		assertEquals(AppUtils.getSecondaryNumberFormat().format(5000), ((TextView) held.findViewById(R.id.ip_current_amount)).getText().toString());

		held.findViewById(R.id.ip_withdraw_button).performClick();
		Intent withdraw = shadowOf(products).getNextStartedActivity();
		assertEquals(InvestmentActivity.class.getName(), withdraw.getComponent().getClassName());
		InvestmentActivity invest = start(InvestmentActivity.class, withdraw);
		waitFor(() -> invest.findViewById(R.id.edt_inv_withdraw_amount) != null);
		while (shadowOf(invest).getNextStartedActivityForResult() != null) {
			// the screens started before (the purchase's payment)
		}
		// the folio that the allotment opened, with the allotted units redeemable
		assertEquals("₹5,000.00", ((TextView) invest.findViewById(R.id.txv_inv_withdraw_amount_available)).getText().toString());
		assertEquals("500.00", ((TextView) invest.findViewById(R.id.txv_inv_withdraw_units_available)).getText().toString());
		// the bank account known from its SMS by its last digits only: the form asks for the full number
		((EditText) invest.findViewById(R.id.edt_frag_inv_pay_accno)).setText("50100001234");
		((EditText) invest.findViewById(R.id.edt_frag_inv_pay_accno_confirm)).setText("50100001234");
		((EditText) invest.findViewById(R.id.edt_inv_withdraw_amount)).setText("6000");
		invest.findViewById(R.id.btn_proceed).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.msg_insufficient_bal), ShadowToast.getTextOfLatestToast());
		((EditText) invest.findViewById(R.id.edt_inv_withdraw_amount)).setText("1000");
		invest.findViewById(R.id.btn_proceed).performClick();
		waitFor(() -> shadowOf(invest).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult keypad = shadowOf(invest).getNextStartedActivityForResult();
		assertEquals(PasscodeKeyboardInvestActivity.class.getName(), keypad.intent.getComponent().getClassName());
		List<server.Store.Row> otps = server.getStore().rows("mfotp", null);
		assertEquals(1, otps.size());
		String otp = otps.get(0).json.get("otp").getAsString();
		assertEquals(5, otp.length());

		PasscodeKeyboardInvestActivity otpScreen = start(PasscodeKeyboardInvestActivity.class, keypad.intent);
		type(otpScreen, otp.equals("00000") ? "11111" : "00000");
		waitFor(() -> ((EditText) otpScreen.findViewById(R.id.pincode_1)).length() == 0 || otpScreen.isFinishing());
		assertTrue("a wrong OTP is refused", !otpScreen.isFinishing());
		assertEquals(1, server.getStore().rows("mfotp", null).size());
		type(otpScreen, otp);
		waitFor(otpScreen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(otpScreen).getResultCode());

		shadowOf(invest).receiveResult(keypad.intent, Activity.RESULT_OK, shadowOf(otpScreen).getResultIntent());
		waitFor(() -> app.getString(R.string.msg_redeem_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("SUBMIT_SUCCESS", invest.getTransaction().getTxnStatus());
		assertEquals(1000, invest.getTransaction().getAmount(), 0.001);

		// the investment sync that the transaction screen starts: the redemption, still with the registrar, is pending
		Robolectric.buildIntentService(UpdateInvestmentDataService.class, new Intent(Intent.ACTION_SYNC, null, app,
				UpdateInvestmentDataService.class).putExtra("ARG_TYPE_OF_SERVICE", 78).putExtra("arg_status", "APP_STATUS_ACTIVE"))
				.create().handleIntent().destroy();
		com.branevex.db.model.UserAccount account = DaoFactory.getUserAccountDao(cs).getAllInvestmentAccounts().get(0);
		assertEquals(5000, account.getCurrentBalance(), 0.001);
		assertEquals(4000, account.getAvailableInvestmentBalance(), 0.001);
	}

	@Test
	public void debitCardRequestShowsItsStatus() throws Exception {
		existingInvestor(true);
		Activity review = start(InvestmentDebitCardAddressReviewActivity.class,
				new Intent(app, InvestmentDebitCardAddressReviewActivity.class).putExtra("extra_folio_number", "F123"));
		review.findViewById(R.id.i_debit_adrress_review_next_button).performClick();
		ShadowActivity.IntentForResult request = shadowOf(review).getNextStartedActivityForResult();
		Activity form = start(InvestmentDebitCardFillUpFormActivity.class, request.intent);
		((EditText) form.findViewById(R.id.i_debit_dob)).setText("01/02/1990");
		((EditText) form.findViewById(R.id.i_debit_form_mother_maiden_name)).setText("Rao");
		((CompoundButton) form.findViewById(R.id.i_debit_form_tnc)).setChecked(true);
		form.findViewById(R.id.i_debit_form_next_button).performClick();
		form.findViewById(R.id.i_debit_form_next_button).performClick();
		String done = app.getString(R.string.debit_card_request_success_dialog);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& done.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(form::isFinishing);
		shadowOf(review).receiveResult(request.intent, shadowOf(form).getResultCode(), null);

		Intent opened = shadowOf(review).getNextStartedActivity();
		assertEquals(InvestmentDebitCardStatusActivity.class.getName(), opened.getComponent().getClassName());
		Activity status = start(InvestmentDebitCardStatusActivity.class, opened);
		TextView requested = status.findViewById(R.id.i_debit_card_status_step_1_date);
		waitFor(() -> requested.getVisibility() == View.VISIBLE && requested.length() > 0);
		assertFalse("status screen closed", status.isFinishing());
		assertEquals("CREATED", server.getStore().rows("rmfdc.request", null).get(0).json.get("status").getAsString());
	}

	@Test
	public void purchasePaymentComesBackUnpaidAndShowsAsFailed() throws Exception {
		existingInvestor(true);
		InvestmentActivity invest = start(InvestmentActivity.class, transact("INVESTMENT_OPERATION_ADDITIONAL_PURCHASE"));
		waitFor(() -> invest.findViewById(R.id.edt_frag_inv_pay_amount) != null);
		((EditText) invest.findViewById(R.id.edt_frag_inv_pay_amount)).setText("1000");
		invest.findViewById(R.id.btn_frag_inv_pay).performClick();
		waitFor(() -> shadowOf(invest).peekNextStartedActivity() != null);
		Intent result = shadowOf(invest).getNextStartedActivity();
		assertEquals(InvestmentTransactionActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("PAYMENT_FAILED", result.getStringExtra("ARG_TXN_STATUS"));
		assertEquals("PURCHASE_SUBSEQUENT_NEW_SCHEME", result.getStringExtra("ARG_TXN_TYPE"));
		MutualFundSchemeTransaction txn = DaoFactory.getMutualFundSchemeTransactionDao(cs)
				.getTxnForAmcTxnId("amc1", invest.getTransaction().getAmcTransactionId());
		assertEquals("PAYMENT_FAILED", txn.getTxnStatus());
		assertEquals(1000, txn.getAmount(), 0.001);
		assertEquals(app.getString(R.string.mf_txn_status_payment_failed_message), InvestmentUtils.getTxnStatusMessage(app, txn));
	}
}
