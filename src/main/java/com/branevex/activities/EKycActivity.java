package com.branevex.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.db.model.User;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.StringIds;
import com.branevex.utils.ContactUtils;
import com.branevex.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Aadhaar eKYC. The form (PAN, Aadhaar, e-mail, mobile) opens a session on the server
 * (EKycSubmitTask), after which the registrar's eKYC page is loaded in the web view and asked for
 * an OTP (EKycWebViewClient). The page reports back through EKycJsInterface; a verified PAN is saved
 * by EKycInvestorSaveTask. The caller gets RESULT_OK with extra "next": "invest", "finish" or
 * "video".
 */
public class EKycActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = "EKycActivity";
    /** Handed to the registrar's page as the address the result goes back to. */
    static final String ekycUrl = AppUtils.baseUrl + "/ekyc";
    /** Page QA testers load with a preset result instead of the registrar's page. */
    static final String testUrl = AppUtils.baseUrl + "/ekyc/test";
    static boolean investorSaved;

    /** Set by initOnPreExecute while the form holds invalid input; nothing is then submitted. */
    boolean readOnly;
    boolean ekycFailed;
    boolean otpRequestPending;

    EditText panInput;
    EditText emailInput;
    EditText aadhaarInput;
    EditText mobileInput;
    ProgressBar progressBar;
    View retryLayout;
    View otpLayout;
    View otpInputLayout;
    View formLayout;
    Button actionButton;
    TextView securityText;
    TextView videoKycText;
    TextView errorText;
    TextView otpText;
    ImageView statusIcon;
    WebView webView;
    private OtpMessageReceiver otpReceiver;

    @Override
    protected void setUpViews() {
        setContentView(R.layout.activity_ekyc);
        panInput = (EditText) findViewById(R.id.edt_ekyc_pan);
        emailInput = (EditText) findViewById(R.id.edt_ekyc_email);
        aadhaarInput = (EditText) findViewById(R.id.edt_ekyc_aadhaar);
        mobileInput = (EditText) findViewById(R.id.edt_ekyc_mobile);
        progressBar = (ProgressBar) findViewById(R.id.pbr_ekyc);
        retryLayout = findViewById(R.id.lilay_ekyc_retry);
        otpLayout = findViewById(R.id.lilay_ekyc_otp);
        otpInputLayout = findViewById(R.id.lilay_ekyc_otp_input);
        formLayout = findViewById(R.id.lilay_ekyc_form);
        actionButton = (Button) findViewById(R.id.btn_ekyc_action);
        securityText = (TextView) findViewById(R.id.txv_ekyc_security);
        videoKycText = (TextView) findViewById(R.id.txv_ekyc_video_kyc);
        errorText = (TextView) findViewById(R.id.txv_ekyc_error);
        otpText = (TextView) findViewById(R.id.txv_ekyc_otp);
        statusIcon = (ImageView) findViewById(R.id.imv_ekyc_status);
        webView = (WebView) findViewById(R.id.wbv_ekyc);

        panInput.setOnFocusChangeListener(new FocusPanListener(this));
        emailInput.setOnFocusChangeListener(new FocusEmailListener(this));
        aadhaarInput.setOnFocusChangeListener(new FocusAadhaarListener(this));
        mobileInput.setOnFocusChangeListener(new FocusMobileListener(this));
        actionButton.setOnClickListener(new AadhaarTutorialClickListener(this));
        videoKycText.setOnClickListener(this);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new EKycJsInterface(this), "Android");
        webView.setWebViewClient(new EKycWebViewClient(this));
        otpReceiver = new OtpMessageReceiver(this);
    }

    @Override
    public void initializeView() {
        super.initializeView();
        // The PAN comes from the caller; e-mail and mobile (its ten digits, without +91) default to the user's own.
        if (StringUtils.isEmpty(panInput.getText()) && StringUtils.isNotEmpty(getIntent().getStringExtra("pan_no"))) {
            panInput.setText(getIntent().getStringExtra("pan_no"));
        }
        User user = getCurrentUser();
        if (user != null) {
            if (StringUtils.isEmpty(emailInput.getText()) && StringUtils.isNotEmpty(user.getEmail())) {
                emailInput.setText(user.getEmail());
            }
            if (StringUtils.isEmpty(mobileInput.getText()) && StringUtils.isNotEmpty(user.getPhoneNumber())) {
                mobileInput.setText(ContactUtils.stripIndianCode(user.getPhoneNumber()));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(otpReceiver, new IntentFilter("OTP_MESSAGE_RECEIVED"));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(otpReceiver);
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        if (view == videoKycText) {
            AppUtils.logBundleEvent(this, "Green Account eKYC Touch Video KYC", new android.os.Bundle());
            finishAfterKyc("video");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100: the Aadhaar tutorial; it answers 99 when left with the back key.
        if (requestCode == 100 && resultCode != 99) {
            new EKycSubmitTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Checks the form and shows the first problem of each field; readOnly is set while any field
     * is invalid. A new attempt (starting) also clears the previous failure.
     */
    void initOnPreExecute(boolean starting) {
        boolean valid = checkField(panInput, "[A-Za-z]{5}[0-9]{4}[A-Za-z]", StringIds.ekyc_pan_number_missing, StringIds.ekyc_pan_number_invalid);
        valid &= checkField(aadhaarInput, "[0-9]{12}", StringIds.ekyc_aadhaar_number_missing, StringIds.ekyc_aadhaar_number_invalid);
        valid &= checkField(emailInput, Patterns.EMAIL_ADDRESS.pattern(), StringIds.ekyc_email_missing, StringIds.ekyc_email_invalid);
        valid &= checkField(mobileInput, "[0-9]{10}", StringIds.ekyc_mobile_number_missing, StringIds.ekyc_mobile_number_invalid);
        readOnly = !valid;
        if (starting && valid) {
            ekycFailed = false;
            retryLayout.setVisibility(View.GONE);
        }
    }

    private boolean checkField(EditText input, String pattern, int missingResId, int invalidResId) {
        String value = input.getText().toString().trim();
        if (value.isEmpty()) {
            input.setError(getString(missingResId));
            return false;
        }
        if (!value.matches(pattern)) {
            input.setError(getString(invalidResId));
            return false;
        }
        input.setError(null);
        return true;
    }

    /**
     * Reads a script from the app's assets; null when it cannot be read.
     */
    String loadJsFromFile(String fileName) {
        try {
            InputStream in = getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "Failed to read " + fileName, e);
            return null;
        }
    }

    void finishAfterKyc(String next) {
        setResult(Activity.RESULT_OK, new Intent().putExtra("next", next));
        finish();
    }

    /**
     * Back to the form with the message, ready for another attempt.
     */
    void showError(String message) {
        otpRequestPending = false;
        progressBar.setVisibility(View.GONE);
        otpInputLayout.setVisibility(View.GONE);
        formLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.VISIBLE);
        errorText.setText(StringUtils.isNotEmpty(message) ? message : getString(StringIds.upload_error));
        statusIcon.setImageResource(DrawableRes.warning_check);
        actionButton.setText(getString(StringIds.btn_try_again));
    }

    /**
     * Starts a new session with the same form data.
     */
    void retryVerification() {
        new EKycSubmitTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
