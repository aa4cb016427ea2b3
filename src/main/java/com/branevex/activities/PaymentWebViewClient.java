/*
 * Drives the activity from WebView page events. Links always load inside this WebView, and page
 * start marks loading, shows progress, colours the URL scheme and stops any running page
 * controller. Page finish records the URL and reloads it through the activity unless a retry is
 * loading, the activity is stopped or a dialog is pending. Asset requests are refused unless
 * normalizeUrl keeps the URL or native handling was aborted, and load and SSL errors become error
 * screens unless native handling was aborted.
 */
package com.branevex.activities;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branevex.resources.StringIds;
import com.branevex.utils.StringUtils;

import java.util.HashMap;

class PaymentWebViewClient extends WebViewClient {
	PaymentWebViewClient(PaymentActivity paymentActivity) {this.activity = paymentActivity;}
	final PaymentActivity activity;
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Returning false lets this WebView load the URL itself instead of handing it to another
		// app.
		return false;
	}

	@TargetApi(Build.VERSION_CODES.N)
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
	{
		// The same rule applies on API 24 and later, where WebView calls this WebResourceRequest
		// variant.
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Marking IN_PROGRESS at once stops ContinueDialogListener and DialogCancelListener from
		// reloading until the page finishes.
		activity.pageLoadState = PageLoadState.IN_PROGRESS;
		activity.progressView.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
		// After the page's JavaScript has called abortNativeHandling, the native UI is hidden
		// again on every new page.
		if(activity.nativeAborted) {
			activity.hideNativeUi();
		}
		// Highlight the scheme of the address shown to the user
		if(url.startsWith("https")) {
			// replace acts on every occurrence, so an https substring later in the path or query
			// is also wrapped in the green font tag.
			activity.urlText.setText(Html.fromHtml(url.replace("https", "<font color = \"#1ba736\">https</font>")));
		} else {
			// Without a leading https, each http substring is wrapped in the same green tag before
			// Html.fromHtml renders it.
			activity.urlText.setText(Html.fromHtml(url.replace("http", "<font color = \"#1ba736\">http</font>")));
		}
		// A controller still running from the previous page is stopped when a new page begins.
		if(activity.pageController != null && activity.pageController.isRunning()) {
			activity.pageController.stop();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressView.setVisibility(View.GONE);
		activity.pageLoadState = PageLoadState.DONE;

		// While a retry is loading, only the controller is stopped; currentUrl, pageFinished, URL
		// recording and the reload are all skipped.
		if(activity.loadingRetry) {
			if(activity.pageController != null) {
				activity.pageController.stop();
			}
		} else {
			// pageFinished and the recorded URL are updated even when the activity is stopped, and
			// the early return then skips the rest.
			activity.pageFinished = true;
			activity.recordPageUrl(url);
			if(activity.stopped) {
				return;
			}
			activity.currentUrl = url;
			if(activity.pageController != null) {
				activity.pageController.stop();
			}
			// With the controller cleared, the CAPTCHA check in the dialog listeners sees null
			// until a new controller is set.
			activity.pageController = null;
			// pageFinished was just set to true, so the reload depends only on dialogPending; if a
			// dialog is pending, ContinueDialogListener or DialogCancelListener reloads once it
			// closes.
			if(!activity.dialogPending && activity.pageFinished) {
				activity.loadUrl(activity.currentUrl);
			}
		}
	}

	/**
	 * Used on API 21 and later. The checks run in order, so a URL that normalizeUrl keeps loads
	 * even if it ends in .png, and only the remaining asset URLs get the empty 400 response.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		WebResourceResponse response;
		String url = request.getUrl().toString();
		// URLs that normalizeUrl maps to a non-empty string are kept in lastRequestUrl, trimmed,
		// and loaded normally.
		if(StringUtils.isNotEmpty(activity.normalizeUrl(url.trim()))) {
			activity.lastRequestUrl = url.trim();
			response = super.shouldInterceptRequest(view, request);
		} else if(activity.nativeAborted) {
			// After native handling is aborted, any request that is not kept by normalizeUrl loads
			// normally.
			response = super.shouldInterceptRequest(view, request);
		} else if(url.endsWith(".png") || url.endsWith(".css") || url.endsWith(".gif")
				|| url.endsWith(".ico") || url.endsWith("jpg") || url.endsWith("jpeg") || url.endsWith("/font")
				|| url.endsWith(".font") || url.endsWith(".fonts") || url.contains("utm.gif")) {
			// Static assets and trackers are not loaded while the page is handled natively
			response = new WebResourceResponse("text/css", "", 400, "MV:NOT FOUND", new HashMap<String, String>(), null);
		} else {
			// URLs that are not assets or trackers load normally.
			response = super.shouldInterceptRequest(view, request);
		}

		return response;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// Variant for older API levels with the same order of checks; its refused response is an
		// empty text/html one with a null stream, and its font test matches any URL ending in
		// font.
		WebResourceResponse response;
		if(StringUtils.isNotEmpty(activity.normalizeUrl(url.trim()))) {
			activity.lastRequestUrl = url.trim();
			response = super.shouldInterceptRequest(view, url);
		} else if(activity.nativeAborted) {
			response = super.shouldInterceptRequest(view, url);
		} else if(url.endsWith(".png") || url.endsWith(".css") || url.endsWith(".gif")
				|| url.endsWith(".ico") || url.endsWith("jpg") || url.endsWith("jpeg") || url.endsWith("font")
				|| url.endsWith(".font") || url.endsWith(".fonts") || url.contains("utm.gif")) {
			// Static assets and trackers are not loaded while the page is handled natively
			response = new WebResourceResponse("text/html", "", null);
		} else {
			response = super.shouldInterceptRequest(view, url);
		}

		return response;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Errors that arrive after abortNativeHandling are left to the page; otherwise showError
		// gets the WebView description with code 402.
		if(activity.nativeAborted) {
			return;
		}
		activity.showError(description, null, 402);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// super runs first, and the default WebViewClient handler cancels the load that hit the
		// certificate error.
		super.onReceivedSslError(view, handler, error);
		if(activity.nativeAborted) {
			return;
		}
		// Unless native handling was aborted, the secure certificate error string is shown with
		// code 401.
		activity.showError(activity.getString(StringIds.secure_cert_err), null, 401);
	}
}
