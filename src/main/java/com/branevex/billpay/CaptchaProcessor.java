/*
 * Drives a captcha step: it loads the biller's captcha page into a WebView, shows an input and a
 * submit button once the page is ready, and passes the typed text on. handleResponse loads the
 * page, CaptchaWebViewClient toggles the views as it loads, CaptchaReloadListener reloads it, and
 * CaptchaSubmitListener validates and sends the text. These helpers read and change this object's
 * package-visible view fields directly.
 */
package com.branevex.billpay;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branevex.R;
import com.branevex.activities.BaseActivity;
import com.branevex.views.KeyboardFocusListener;

import org.json.JSONObject;

public class CaptchaProcessor extends BillerPaymentBase implements PaymentStep {

	View view;
	String hookResource;
	WebView captchaWebView;
	EditText captchaInput;
	ProgressBar progressBar;
	Button submitButton;
	View reloadView;
	View failedView;
	String script;
	private String captchaText;
	BillerCallback callback;
	Bundle bundle;

	public CaptchaProcessor(BaseActivity activity, View view, BillerCallback billerCallback, Bundle appConfig, TextView.OnEditorActionListener onEditorActionListener) {
		super(activity, billerCallback, appConfig);
		this.status = "Enter Captcha";
		this.bundle = appConfig;
		this.view = view;
		this.callback = billerCallback;
		captchaWebView = (WebView) view.findViewById(R.id.pay_details_captcha_image);
		failedView = view.findViewById(R.id.pay_details_captcha_image_failed);
		captchaInput = (EditText) view.findViewById(R.id.pay_details_captcha_text);
		captchaInput.setOnFocusChangeListener(new KeyboardFocusListener(captchaInput, null, this.activity));
		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		submitButton = (Button) view.findViewById(R.id.pay_securely_button);

		// Starts with only the progress bar showing; CaptchaWebViewClient shows the page or the
		// failure view once loading ends.
		progressBar.setVisibility(View.VISIBLE);
		captchaWebView.setVisibility(View.GONE);
		failedView.setVisibility(View.GONE);
		captchaInput.setOnEditorActionListener(onEditorActionListener);
		captchaWebView.setWebViewClient(new CaptchaWebViewClient(this));
		submitButton.setOnClickListener(new CaptchaSubmitListener(this, activity));
		reloadView = view.findViewById(R.id.reload_captcha_existing);
		View reloadCaptcha = view.findViewById(R.id.reload_captcha);
		// One listener instance serves both reload controls, so they behave the same.
		CaptchaReloadListener clickListener = new CaptchaReloadListener(this, activity);
		reloadCaptcha.setOnClickListener(clickListener);
		reloadView.setOnClickListener(clickListener);
	}

	@Override
	public void handleResponse(JSONObject response) {
		try {
			// The captcha URL comes from the app config bundle, not from the response, and is read
			// again on every response.
			this.hookResource = bundle.getString("hook_resource");
			captchaInput.setText("");
			// Stored so that CaptchaSubmitListener can pass it to the callback after the captcha
			// is submitted.
			script = response.has("script") ? response.getString("script") : null;
			try {
				if (response.has("maxCaptchaLength")) {
					int maxCaptchaLength = Integer.parseInt(response.getString("maxCaptchaLength"));
					// Applied only when the value parses to a positive number; otherwise the
					// filters already on the input stay in place.
					if (maxCaptchaLength > 0) {
						InputFilter[] filterArray = new InputFilter[1];
						filterArray[0] = new InputFilter.LengthFilter(maxCaptchaLength);
						captchaInput.setFilters(filterArray);
					}
				}
			} catch (Exception e) {
			}
			// Input and button are shown once the captcha page has loaded
			captchaInput.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
			// Loading the URL triggers CaptchaWebViewClient, which controls what becomes visible
			// next.
			captchaWebView.loadUrl(hookResource);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean canProceed() {
		return true;
	}

	/**
	 * Clicks submit and reports true even when the blank-input check stops the submission.
	 */
	@Override
	public boolean isFinished() {
		submitButton.performClick();
		return true;
	}

	public void setCaptchaText(String captchaText) {
		this.captchaText = captchaText;
	}

	/**
	 * Returns whatever setCaptchaText stored, or null if it was never called.
	 */
	@Override
	public String getTitle() {
		return captchaText;
	}

	protected void showCaptchaShake() {
		CaptchaViewShakeThread captchaShakeThread = new CaptchaViewShakeThread(this);
		activity.runOnUiThread(captchaShakeThread);
	}
}
