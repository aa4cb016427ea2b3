/*
 * Switches the captcha views between three states as the WebView loads: loading (progress bar
 * only, submit disabled), ready (page, input, submit and reload shown) and failed (only the
 * failure view). A load counts as failed when the page title reads like a 404 or when the WebView
 * reports an error.
 */
package com.branevex.billpay;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branevex.utils.StringUtils;

class CaptchaWebViewClient extends WebViewClient {
	final CaptchaProcessor processor;

	CaptchaWebViewClient(CaptchaProcessor captchaProcessor) {
		this.processor = captchaProcessor;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		processor.progressBar.setVisibility(View.VISIBLE);
		processor.captchaWebView.setVisibility(View.GONE);
		// Submit stays disabled while a page loads, so the user cannot send text for an image not
		// yet shown.
		processor.submitButton.setEnabled(false);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		String title = view.getTitle();
		// The title must contain both "404" and "not found", ignoring case; for example "404 Not
		// Found" is treated as failure, but "Not Found" alone is not.
		if (StringUtils.isNotBlank(title) && title.toLowerCase().contains("404") && title.toLowerCase().contains("not found")) {
			processor.progressBar.setVisibility(View.GONE);
			processor.captchaWebView.setVisibility(View.GONE);
			processor.failedView.setVisibility(View.VISIBLE);
			processor.captchaInput.setVisibility(View.GONE);
			processor.submitButton.setVisibility(View.GONE);
			processor.reloadView.setVisibility(View.GONE);
		} else {
			processor.failedView.setVisibility(View.GONE);
			processor.progressBar.setVisibility(View.GONE);
			processor.captchaWebView.setVisibility(View.VISIBLE);
			processor.submitButton.setEnabled(true);
			processor.captchaInput.setVisibility(View.VISIBLE);
			processor.submitButton.setVisibility(View.VISIBLE);
			processor.reloadView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called for load failures such as a missing network; it shows the failure state and hides
	 * even the reload control.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		processor.failedView.setVisibility(View.VISIBLE);
		processor.captchaWebView.setVisibility(View.GONE);
		processor.progressBar.setVisibility(View.GONE);
		processor.captchaInput.setVisibility(View.GONE);
		processor.submitButton.setVisibility(View.GONE);
		processor.reloadView.setVisibility(View.GONE);
	}
}
