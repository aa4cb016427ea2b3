/*
 * Shows a loan agreement in a WebView and lets the user email the agreement file. onCreate reads
 * the file path and remote URL from the launching intent, wires the submit button to a listener
 * and starts loading the remote document. loadData fills the application number and loan product
 * from the latest stored loan application. showIfscDialog reads both of those fields, plus
 * filePath, to build the email. Back presses walk the WebView history before leaving the screen.
 */
package com.branevex.lending;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.BaseActivity;
import com.branevex.db.model.LoanApplication;
import com.branevex.db.model.LoanProduct;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.utils.StringUtils;

import java.io.File;
import java.net.URLEncoder;
import java.sql.SQLException;

public class LendReviewLoanAgreementActivity extends BaseActivity {
	
	Button btnSubmit;
	String title;
	/**
	 * Set by loadData from the latest loan application; they stay null if there is no connection,
	 * no application, or a query throws.
	 */
	private String applicationNumber;
	private LoanApplication loanApplication;
	private LoanProduct loanProduct;
	String filePath;
	private String url;
	ProgressBar progressBar21;
	private WebView webView;
	
	/**
	 * The extra keys "file_path" and "url" must match the keys onCreate reads back.
	 */
	public static Intent createIntent(Context ctx, String filePath, String url) {
		final Intent intent = new Intent(ctx,LendReviewLoanAgreementActivity.class);
		intent.putExtra("file_path", filePath);
		intent.putExtra("url", url);
        return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		btnSubmit = (Button) findViewById(ViewIds.btn_submit);
		filePath = getIntent().getStringExtra("file_path");
		url = getIntent().getStringExtra("url");
		// With no file_path extra, filePath becomes the external storage root plus
		// "/Download/html_tutorial.pdf", and showIfscDialog attaches that file.
		if (StringUtils.isEmpty(filePath)) {
			filePath = Environment.getExternalStorageDirectory() + "/Download/"
					+ "html_tutorial.pdf";
		}
		title = getString(StringIds.lend_review_loan_agreement_title);

		webView = (WebView) findViewById(ViewIds.wv_loan_review_agreement);

		progressBar21 = (ProgressBar) findViewById(ViewIds.pb_webview);
		// JavaScript is turned on before onLoadFailed loads the remote viewer page.
		webView.getSettings().setJavaScriptEnabled(true);

		btnSubmit.setOnClickListener(new ReviewAgreementClickListener(this));
		// Loads the viewer right away; this does nothing when the url extra was empty or absent.
		onLoadFailed();

	}

	// Shows the agreement through the Google Docs viewer
	private void onLoadFailed() {
		if (!TextUtils.isEmpty(url)) {
			url = "https://docs.google.com/viewer?url="
					+ URLEncoder.encode(url);
			webView.setWebViewClient(new AgreementWebViewClient(this));
			webView.setWebChromeClient(new AgreementChromeClient(this));
			webView.loadUrl(url);

		}

	}

	/**
	 * Package-private, so other classes in this package can call it; the confirm button's handling
	 * is delegated to AgreementDialogClickListener.
	 */
	final void dumpSharedPrefs() {
		new AlertDialog.Builder(LendReviewLoanAgreementActivity.this)
				.setTitle(
						getString(StringIds.lend_review_loan_agreement_dialog_title))
				.setMessage(
						getString(StringIds.lend_review_loan_agreement_dialog_msg))
				.setPositiveButton(StringIds.proceed,
						new AgreementDialogClickListener(this)).show();

	}

	final void showIfscDialog() {
		Uri uri = Uri.fromFile(new File(filePath));

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("vnd.android.cursor.dir/email");
		String[] rec = null;
		if (StringUtils.isNotEmpty(loanProduct.getEmailList())) {
			rec = loanProduct.getEmailList().split(",");
		}
		// A comma-separated list such as "a@x,b@y" yields two recipients. An empty list on the
		// product falls back to a single built-in recipient.
		String to[] = (rec == null || rec.length == 0) ? new String[] { "loan.support@lender.example" }
				: rec;
		intent.putExtra(Intent.EXTRA_EMAIL, to);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.putExtra(Intent.EXTRA_SUBJECT, String.format(
				getString(StringIds.lend_review_loan_agreement_email_subject),
				applicationNumber));
		// The body format receives the current user's first and last name joined by one space.
		intent.putExtra(Intent.EXTRA_TEXT, String.format(getString(StringIds.lend_format_review_loan_agreement_email_body),getCurrentUser().getFirstName() + " "+ getCurrentUser().getLastName()));
		startActivity(Intent.createChooser(intent,
				getString(StringIds.send_email_txt)));

	}

	@Override
	protected void setUpViews() {
		setContentView(LayoutRes.lend_activity_review_loan_agreement);
		
	}

	@Override
	public void onBackPressed() {
		// Back steps through pages opened inside the WebView first and only closes the activity
		// when there is no history left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void loadData() {
		super.loadData();
		ConnectionSource connectionSource = getConnection();
		if (connectionSource != null) {
			try {
				loanApplication = DaoFactory.getLoanApplicationDao(
						connectionSource).getLatestLoanApplication();
				if (loanApplication != null) {
					applicationNumber = loanApplication
							.getLoanApplicationNumber();
					loanProduct = DaoFactory.getLoanProductDao(
							connectionSource).queryForId(
							loanApplication.getLoanProductId());
				}
			} catch (SQLException e) {
				// The failure is only printed, and fields that were already assigned keep their
				// values.
				e.printStackTrace();
			}
		}

	}

}
