package com.branevex.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branevex.R;
import com.branevex.resources.StringIds;
import com.branevex.db.model.User;
import com.branevex.utils.ContactUtils;
import com.branevex.utils.StringUtils;

/**
 * Verifies the user's mobile number. The name and number go to PhoneVerificationService, which has
 * the server send a code; the code typed back is checked the same way, and MobileVerificationReceiver
 * ends the screen with RESULT_OK once the number is verified. The "source" extra names the caller;
 * investment screens also pass the product as "scheme".
 */
public class PhoneNumberVerificationActivity extends BaseActivity {

	View introLayout;
	View enterNumberLayout;
	View resendLayout;
	View verifyingLayout;
	View missedCallLayout;
	View actionLayout;

	EditText nameEdit;
	EditText mobileEdit;
	EditText codeEdit;
	TextView phoneText;
	TextView countdownText;
	ProgressBar countdownProgress;
	Button submitButton;

	CountDownTimer countDownTimer;
	int progressValue;

	String source;
	boolean isInvestment;
	String investmentProduct;

	// No missed-call number is configured, so the missed-call option stays hidden.
	boolean missedCallEnabled = false;
	String missedCallNumber;

	private final BroadcastReceiver verificationReceiver = new MobileVerificationReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		source = getIntent().getStringExtra("source");
		isInvestment = "Green Account".equals(source);
		investmentProduct = getIntent().getStringExtra("scheme");
		setTitle(getString(R.string.verify));

		introLayout = findViewById(R.id.verification_intro);
		enterNumberLayout = findViewById(R.id.verification_enter_number);
		resendLayout = findViewById(R.id.verification_resend);
		verifyingLayout = findViewById(R.id.verification_verifying);
		missedCallLayout = findViewById(R.id.verification_missed_call);
		actionLayout = findViewById(R.id.verification_action);
		nameEdit = (EditText) findViewById(R.id.verification_name);
		mobileEdit = (EditText) findViewById(R.id.verification_mobile);
		codeEdit = (EditText) findViewById(R.id.verification_code);
		phoneText = (TextView) findViewById(R.id.verification_phone);
		countdownText = (TextView) findViewById(R.id.verification_countdown);
		countdownProgress = (ProgressBar) findViewById(R.id.verification_countdown_progress);
		submitButton = (Button) findViewById(R.id.verification_send_code);

		// The stored name and number are offered for editing. A number the server has already
		// verified lets SendCodeClickListener skip sending a new code.
		User user = getCurrentUser();
		String name = StringUtils.isNonEmpty(user.getFirstName()) ? user.getFirstName() : "";
		if (StringUtils.isNonEmpty(user.getLastName())) {
			name = name + " " + user.getLastName();
		}
		nameEdit.setText(name.trim());
		mobileEdit.setText(ContactUtils.stripIndianCode(user.getPhoneNumber()));
		mobileEdit.setOnFocusChangeListener(new PhoneFocusChangeListener(this));

		submitButton.setOnClickListener(new SendCodeClickListener(this, user.isMobileVerified()));
		findViewById(R.id.verification_verify).setOnClickListener(new VerifyCodeClickListener(this));
		findViewById(R.id.verification_change_number).setOnClickListener(new BackClickListener2(this));
	}

	@Override
	protected void setUpViews() {
		setContentView(R.layout.phone_number_verification);
	}

	/**
	 * Records the outcome for the caller; the screen itself changes in MobileVerificationReceiver.
	 */
	final void isValidMobileNumber(boolean valid) {
		setResult(valid ? RESULT_OK : RESULT_CANCELED);
		Bundle params = new Bundle();
		params.putString("Type", "SMS");
		params.putString("source", source);
		params.putString("Action", valid ? "Verified" : "Failed");
		logEvent("Phone Verification", params);
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this).setMessage(StringIds.cancel_verification_activity_msg)
				.setPositiveButton(R.string.yes, new BackExitDialogListener(this))
				.setNegativeButton(R.string.no, new DismissDialogListener6(this)).show();
	}

	@Override
	public BroadcastReceiver getUpdatesHandler() {
		return verificationReceiver;
	}

	@Override
	public IntentFilter getIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_USER_MOBILE_SYNCED");
		intentFilter.addAction("ACTION_USER_MOBILE_VERIFIED");
		intentFilter.addAction("ACTION_USER_MOBILE_VERIFICATION_FAILED");
		intentFilter.addAction("ACTION_USER_MOBILE_SYNC_FAILED");
		return intentFilter;
	}

	@Override
	protected void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
