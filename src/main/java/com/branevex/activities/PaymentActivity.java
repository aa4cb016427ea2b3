package com.branevex.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.billpay.BillPay;
import com.branevex.billpay.BillerCallback;
import com.branevex.billpay.BillerPaymentBase;
import com.branevex.billpay.PaymentFlowController;
import com.branevex.billpay.SimpleScriptHandler;
import com.branevex.billpay.TimeoutStep;
import com.branevex.config.AppConfig;
import com.branevex.db.model.ClientPaymentFlowLog;
import com.branevex.db.model.PaymentTemplate;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pays a bill on the biller's own website. The first page of the biller's payment template opens in a
 * WebView, and each template step (see BillPay) runs once a page it names has loaded: a script with the
 * collected "#...#" values put in, the native details, payment mode and captcha forms, a timeout, or the
 * final success or failure page. Needs the "bill_id" extra as a String. Finishes with 1 and the extras
 * "bill_id" and "bill_amount" once paid, with the error or action code otherwise. Gated by
 * AppConfig.whizPayEnabled and the "whiz_pay_enabled" preference.
 */
public class PaymentActivity extends BaseActivity implements BillerCallback, TextView.OnEditorActionListener {

	WebView webView;
	PageController pageController;
	PageLoadState pageLoadState = PageLoadState.NONE;
	String currentUrl;
	String lastRequestUrl;
	TextView urlText;
	View progressView;
	BillPay billPay;
	PaymentFlowController accountEdit;
	/**
	 * The values collected for the scripts ("#...#" keys) and the flow's LAST_STEP, for this payment only.
	 */
	SharedPreferences prefs;
	boolean dialogPending;
	boolean nativeAborted;
	boolean stopped;
	boolean pageFinished;
	boolean loadingRetry;
	boolean retryPending;
	View retryView;
	View dialogView;
	Bitmap snapshotBitmap;
	String snapshotTag;
	String pageHtml;
	boolean dumpEnabled;
	PaymentTemplate paymentType;
	Intent resultIntent = new Intent();

	private UserBill bill;
	private String billerTypeIcon;
	private final List<String> pageUrls = new ArrayList<String>();
	private int savedUrls;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("bill_pay", MODE_PRIVATE);
		prefs.edit().clear().apply();
		resultIntent.putExtra("bill_id", getIntent().getStringExtra("bill_id"));
		urlText = (TextView) findViewById(R.id.symbol_secure_url);
		progressView = findViewById(R.id.payment_progress_view);
		dialogView = findViewById(R.id.payment_input_form_holder);
		retryView = findViewById(R.id.payment_error_view);
		// Taps on the panels must not reach the page underneath.
		retryView.setOnClickListener(new NoOpOnClickListener(this));
		dialogView.setOnClickListener(new DismissNoOpClickListener(this));
		findViewById(R.id.payment_snapshot_save).setOnClickListener(new SaveSnapshotClickListener(this));
		findViewById(R.id.payment_snapshot_show).setOnClickListener(new ShowSnapshotClickListener(this));
		findViewById(R.id.payment_snapshot_share).setOnClickListener(new ShareSnapshotClickListener(this));
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new PaymentWebViewClient(this));
		webView.setWebChromeClient(new PaymentWebChromeClient(this));
		webView.addJavascriptInterface(new JavascriptBridge(this, this), "BillPay");
		dumpEnabled = AppUtils.isQaWhizTester(getConnection());
	}

	@Override
	protected void setUpViews() {
		setContentView(R.layout.activity_bill_payment);
	}

	@Override
	public String getScreenName() {
		return "Bill Pay";
	}

	@Override
	protected void loadData() {
		try {
			ConnectionSource cs = getConnection();
			bill = DaoFactory.getUserBillDao(cs).queryForId(Integer.parseInt(getIntent().getStringExtra("bill_id")));
			UserBiller biller = DaoFactory.getUserBillerDao(cs).queryForId(bill.getUserBillerId());
			bill.setUserBiller(biller);
			paymentType = DaoFactory.getPaymentTemplateDao(cs).getTemplate(this, biller.getBillerId(), String.valueOf(biller.getBillerTypeId()));
			billerTypeIcon = com.branevex.cache.DataCache.getInstance(this).getBillerType(String.valueOf(biller.getBillerTypeId())).getDrawable();
		} catch (Exception e) {
			Log.e("PaymentActivity", "error loading the bill to pay", e);
		}
	}

	/**
	 * Runs after every load; the flow starts only the first time.
	 */
	@Override
	public void initializeView() {
		if (billPay != null) {
			return;
		}
		UserBiller biller = bill != null ? bill.getUserBiller() : null;
		billPay = new BillPay(biller != null ? biller.getBillerName() : null, paymentType != null ? paymentType.getTemplate() : null);
		if (!AppConfig.whizPayEnabled || !AppUtils.getBoolPref(this, "whiz_pay_enabled", true) || biller == null || !billPay.isValid()) {
			new AlertDialog.Builder(this).setMessage(R.string.invalid_bill_info_contact_support).setCancelable(false)
					.setPositiveButton(R.string.ok, new BadTemplateDialogListener(this)).show();
			return;
		}
		if (!AppUtils.isNetworkConnected(this)) {
			new AlertDialog.Builder(this).setMessage(R.string.error_no_connectivity)
					.setPositiveButton(R.string.settings, new OpenSettingsDialogListener2(this))
					.setNegativeButton(R.string.cancel, new DismissDialogListener5(this)).show();
		}
		onWarning(billPay.getBillerName());
		String amount = String.valueOf(bill.getTotalAmount());
		Bundle values = new Bundle();
		values.putString("#account_id#", biller.getBillerAccountId1());
		values.putString("#payable_amount#", amount);
		storeGlobals(values);
		resultIntent.putExtra("bill_amount", amount);
		webView.loadUrl(billPay.getStartUrl());
	}

	/**
	 * Runs the next template step for the page at url, if the template has one.
	 */
	void loadUrl(String url) {
		JSONObject step = billPay.nextStep(url);
		if (step == null) {
			return;
		}
		String type = step.optString("type");
		Bundle args = stepArgs();
		BillerPaymentBase handler = null;
		try {
			if ("SCRIPT".equalsIgnoreCase(type)) {
				handler = new SimpleScriptHandler(this, this, args);
			} else if ("TIMEOUT".equalsIgnoreCase(type)) {
				handler = new TimeoutStep(this, this, args);
			} else if ("CAPTCHA_HANDLER".equalsIgnoreCase(type)) {
				args.putString("hook_resource", step.optString("hook_resource"));
				args.putString("captcha_reload_method", step.optString("captcha_reload_method"));
				showNativeUi(false);
				handler = accountEdit.openCaptcha(type, args);
			} else if ("BILL_DETAILS".equalsIgnoreCase(type)) {
				openDetails(step, args);
			} else if ("SUCCESS".equalsIgnoreCase(type) || "FAILURE".equalsIgnoreCase(type)) {
				showResult("SUCCESS".equalsIgnoreCase(type), step.optInt("code", 400));
			}
		} catch (JSONException e) {
			showError(getString(R.string.something_went_again_try_later), null, 404);
			return;
		}
		pageController = new PageController(type, handler);
		pageController.start(step);
	}

	/**
	 * The bill's values and everything collected so far, as the native steps read them.
	 */
	private Bundle stepArgs() {
		Bundle args = new Bundle();
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			args.putString(entry.getKey(), String.valueOf(entry.getValue()));
		}
		UserBiller biller = bill.getUserBiller();
		args.putString("biller_name", billPay.getBillerName());
		args.putString("biller_id", biller.getBillerId());
		args.putString("user_biller_id", String.valueOf(biller.getId()));
		args.putString("biller_account_id", biller.getBillerAccountId1());
		args.putString("amount", resultIntent.getStringExtra("bill_amount"));
		args.putString("biller_type_icon", billerTypeIcon);
		return args;
	}

	/**
	 * The details form and payment modes. The step gives "fields", "payment_modes", "account_id_expr",
	 * "payment_mode_first" and "banks" (name lists: bankNames, argsArray, topBanksNameArray,
	 * topBanksArgsArray, topBanksIconArray).
	 */
	private void openDetails(JSONObject step, Bundle args) throws JSONException {
		args.putString("account_id_expr", step.optString("account_id_expr"));
		ArrayList<String> modes = new ArrayList<String>();
		JSONArray modeList = step.optJSONArray("payment_modes");
		for (int i = 0; modeList != null && i < modeList.length(); i++) {
			modes.add(modeList.getString(i));
		}
		args.putStringArrayList("payment_modes", modes);
		Map<String, String[]> banks = new HashMap<String, String[]>();
		JSONObject bankLists = step.optJSONObject("banks");
		for (String key : new String[] {"bankNames", "argsArray", "topBanksNameArray", "topBanksArgsArray", "topBanksIconArray"}) {
			JSONArray list = bankLists != null ? bankLists.optJSONArray(key) : null;
			String[] values = new String[list != null ? list.length() : 0];
			for (int i = 0; i < values.length; i++) {
				values[i] = list.getString(i);
			}
			banks.put(key, values);
		}
		showNativeUi(step.optBoolean("payment_mode_first"));
		accountEdit.start(step.getJSONObject("fields"), args, banks);
	}

	private void showNativeUi(boolean paymentModeFirst) {
		if (accountEdit == null) {
			accountEdit = new PaymentFlowController(this, this, this);
			accountEdit.inflateViews(getLayoutInflater(), (LinearLayout) dialogView, paymentModeFirst);
		}
		dialogView.setVisibility(View.VISIBLE);
	}

	void hideNativeUi() {
		dialogView.setVisibility(View.GONE);
		if (accountEdit != null) {
			accountEdit.restoreElevation();
		}
	}

	private void showResult(boolean paid, int code) throws JSONException {
		billPay.setLoaded(true);
		snapshotTag = "bill_" + bill.getId() + (paid ? "_success" : "_failure");
		if (paid) {
			JSONObject paidBill = new JSONObject();
			paidBill.put("bill_id", bill.getId());
			paidBill.put("amount", resultIntent.getStringExtra("bill_amount"));
			showPanel(getString(R.string.payment_status), getString(R.string.payment_successfully_rcvd), getString(R.string.text_done),
					new BillPayFailureClickListener(this, paidBill, 1, "Paid"), null, null);
		} else {
			showPanel(getString(R.string.payment_status), getString(R.string.payment_failed), getString(R.string.ok),
					new BillPayFailureClickListener(this, null, code, "Payment Failed"), getString(R.string.retry), new ReloadPaymentClickListener(this));
		}
	}

	private void showPanel(String title, String message, String positive, View.OnClickListener positiveListener,
			String negative, View.OnClickListener negativeListener) {
		hideNativeUi();
		progressView.setVisibility(View.GONE);
		retryPending = true;
		((TextView) findViewById(R.id.payment_error_title)).setText(title);
		((TextView) findViewById(R.id.payment_error_message)).setText(message);
		Button positiveButton = (Button) findViewById(R.id.btn_retry);
		positiveButton.setText(positive);
		positiveButton.setOnClickListener(positiveListener);
		Button negativeButton = (Button) findViewById(R.id.cancel_btn);
		negativeButton.setVisibility(negative != null ? View.VISIBLE : View.GONE);
		negativeButton.setText(negative);
		negativeButton.setOnClickListener(negativeListener);
		findViewById(R.id.payment_snapshots_card).setVisibility(snapshotTag != null ? View.VISIBLE : View.GONE);
		retryView.setVisibility(View.VISIBLE);
	}

	/**
	 * An error on the page: retry starts the flow over, cancel ends it with code. Pages loading behind the
	 * panel do not run steps.
	 */
	void showError(String message, String title, int code) {
		if (pageController != null) {
			pageController.stop();
		}
		dialogPending = true;
		loadingRetry = true;
		showPanel(title != null ? title : getString(R.string.sorry), message, getString(R.string.retry),
				new ReloadPaymentClickListener(this), getString(R.string.cancel), new BillPayErrorClickListener(this, code, message));
	}

	void showScriptError(String title, String message, String positive, String negative, String cause, String fallbackStep, int code) {
		dialogPending = true;
		loadingRetry = true;
		// With a fallback step the positive button starts the flow over instead of ending it.
		View.OnClickListener positiveListener = fallbackStep != null ? new ReloadPaymentClickListener(this) : new BillPayErrorClickListener(this, code, cause);
		showPanel(title, message, positive, positiveListener, negative, new CancelRetryClickListener(this));
	}

	void showZeroBalance(String title, String message, String cause, int code, boolean retry) {
		dialogPending = true;
		showPanel(title, message, getString(R.string.ok), new BillPayFailureClickListener(this, null, code, cause),
				retry ? getString(R.string.retry) : null, new ReloadPaymentClickListener(this));
	}

	/**
	 * 102 starts the flow over: the caller opens this screen again (-10001), or, with the "no_retry" extra, the
	 * template's first page loads here. Any other step ends the flow with that code.
	 */
	void startStep(int step, boolean fromUser) {
		retryPending = false;
		retryView.setVisibility(View.GONE);
		if (step != 102 || !getIntent().getBooleanExtra("no_retry", false)) {
			finishWithCode(step != 102 ? step : -10001);
			return;
		}
		dialogPending = false;
		loadingRetry = false;
		snapshotTag = null;
		hideNativeUi();
		billPay.restart();
		webView.loadUrl(billPay.getStartUrl());
	}

	void finishWithCode(int code) {
		stopped = true;
		if (pageController != null) {
			pageController.stop();
		}
		setResult(code, resultIntent);
		finish();
	}

	/**
	 * The payment went through: the caller gets 1 with the bill id and amount and marks the bill paid.
	 */
	void sendTransactionNotification(JSONObject paidBill) {
		resultIntent.putExtra("bill_amount", paidBill.optString("amount"));
		Bundle args = new Bundle();
		args.putString("Biller", billPay.getBillerName());
		logEvent("Bill Pay Success", args);
		finishWithCode(1);
	}

	void storeGlobals(Bundle values) {
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : values.keySet()) {
			editor.putString(key, values.getString(key));
		}
		editor.apply();
	}

	/**
	 * Puts the collected "#...#" values into the script and runs it on the page.
	 */
	private void runScript(String script) {
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			if (entry.getKey().startsWith("#") && entry.getValue() != null) {
				script = script.replace(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		webView.evaluateJavascript(script, new JavascriptResultCallback(this, "script"));
	}

	boolean handleJsDialog(String type, String message, JsResult result) {
		// The page goes on at once; the message stays until the user answers it.
		result.confirm();
		dialogPending = true;
		new AlertDialog.Builder(this).setTitle(type).setMessage(message)
				.setPositiveButton(R.string.ok, new ContinueDialogListener(this))
				.setOnCancelListener(new DialogCancelListener(this)).show();
		return true;
	}

	/**
	 * Pages the template names are kept whole; anything else gives "".
	 */
	String normalizeUrl(String url) {
		return billPay != null && billPay.indexOf(url, 0) >= 0 ? url : "";
	}

	void recordPageUrl(String url) {
		synchronized (pageUrls) {
			pageUrls.add(url);
		}
		new BackgroundWorkTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Saves the pages visited so far as flow log rows, which sync sends to the server.
	 */
	void doBackgroundWork() {
		synchronized (pageUrls) {
			try {
				for (; savedUrls < pageUrls.size(); savedUrls++) {
					ClientPaymentFlowLog log = new ClientPaymentFlowLog();
					log.setModule("BILL_PAY");
					log.setTranId(resultIntent.getStringExtra("bill_id"));
					log.setUrl(pageUrls.get(savedUrls));
					log.setSequenceNo(savedUrls + 1);
					DaoFactory.getClientPaymentFlowLogDao(getConnection()).create(log);
				}
			} catch (Exception e) {
				Log.e("PaymentActivity", "error saving the payment flow log", e);
			}
		}
	}

	/**
	 * Saves the rendered page as the bill's snapshot; 101 then opens it and 102 shares it.
	 */
	void performSnapshot(int code) {
		try {
			File file = storage.getFile("snapshots" + File.separator + snapshotTag + ".png");
			FileOutputStream out = new FileOutputStream(file);
			snapshotBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			bill.setSnapShotPath(file.getAbsolutePath());
			DaoFactory.getUserBillDao(getConnection()).update(bill);
			Uri uri = Uri.parse("file://" + file.getAbsolutePath());
			if (code == 101) {
				startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*"));
			} else if (code == 102) {
				startActivity(new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri));
			}
		} catch (Exception e) {
			Log.e("PaymentActivity", "error saving the payment snapshot", e);
		}
	}

	void logDebugInfo(String tag, String info) {
		if (dumpEnabled) {
			Log.i(tag, info);
		}
	}

	void logPageDump(String html) {
		try {
			FileOutputStream out = storage.openOutputStream("bill_pay_page.html");
			out.write(html.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			Log.e("PaymentActivity", "error saving the page dump", e);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_GO && accountEdit != null) {
			accountEdit.goBack();
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		if (dialogView.getVisibility() == View.VISIBLE && accountEdit != null && accountEdit.previousStep() != -1) {
			return;
		}
		dialogPending = true;
		new AlertDialog.Builder(this).setMessage(R.string.msg_cancel_payment)
				.setPositiveButton(R.string.yes, new BillPayCancelDialogListener(this))
				.setNegativeButton(R.string.no, new ContinueDialogListener(this))
				.setOnCancelListener(new DialogCancelListener(this)).show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		stopped = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}

	@Override
	public void onStepChanged(int step) {
		startStep(step, false);
	}

	@Override
	public void onCancel() {
		finishWithCode(406);
	}

	/**
	 * Steps hand their page script here.
	 */
	@Override
	public void onError(String script) {
		runScript(script);
	}

	@Override
	public void onWarning(String title) {
		if (title != null) {
			setTitle(title);
		}
	}

	@Override
	public void onInfo(String info) {
		progressView.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.current_message)).setText(info);
	}

	@Override
	public void onComplete() {
		hideNativeUi();
	}

	@Override
	public void onClose() {
		finishWithCode(406);
	}

	@Override
	public void showMessage(String message, String title, int type) {
		showError(message, title, type);
	}

	@Override
	public void onPaymentData(Bundle bundles) {
		storeGlobals(bundles);
	}

	/**
	 * The native form is done: the next step runs on the page that is showing.
	 */
	@Override
	public void onRetry() {
		hideNativeUi();
		loadUrl(currentUrl);
	}
}
