/*
 * Drives the tax-return WebView: it keeps navigation inside the same view, warns when there is no
 * network as a page starts, and after each page finishes records the current and previous URL,
 * sends tracking events and injects JavaScript read from the app's assets. The URL decides which
 * page-specific capture script is injected, and a common script follows on every page. The
 * activity flags showInfoPage, profilePending and pageFinished are read and updated here.
 */
package com.branevex.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branevex.dialogs.AlertMessageDialog;

import java.io.InputStream;

class ITReturnsWebViewClient extends WebViewClient {

	final FileITReturnsActivity activity;
	
	ITReturnsWebViewClient(FileITReturnsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL in this same view and returning true keeps links inside the WebView
		// instead of handing them to another app.
		view.loadUrl(url);
		
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		// The dialog only warns; the page load carries on either way.
		if (!com.branevex.AppUtils.isNetworkConnected(activity)) {

			AlertMessageDialog noInternetDialog = new AlertMessageDialog();
			noInternetDialog.setPositiveListener(new DismissDialogListener(ITReturnsWebViewClient.this));
			noInternetDialog.setNegativeListener(new OpenSettingsListener(ITReturnsWebViewClient.this));
			noInternetDialog.show(activity.getSupportFragmentManager(), "connection-dialog");
		}
		
		super.onPageStarted(view, url, favicon);
	}

	/**
	 * Returns the asset's text, or null when the name is empty or opening or reading it throws;
	 * callers treat null and empty alike and inject nothing.
	 */
	private String readAsset(String asset) {
		
		if (com.branevex.utils.StringUtils.isNotEmpty(asset)) {
			try {
				InputStream fis = activity.getAssets().open(asset);
	    		// The buffer is sized from available() and filled by a single read call.
	    		byte[] buffer = new byte[fis.available()];
	    		fis.read(buffer);
	    		fis.close();
	    		
	    		return new String(buffer);
			}
			catch (Exception ex) {
    			
    		}
		}
		
		return null;
	}
	
	@Override
    public void onPageFinished(WebView view, String url) {
		activity.pageFinished = true;
		
		activity.previousUrl = activity.currentUrl;
		activity.currentUrl = url;
		
		String asset = null;
		
		// URL tests run in order and the first match wins; the contains() checks come before the
		// endsWith() checks, so a URL matching both kinds takes the contains branch.
		if (url.contains("myitreturn.com/assessee/add")) {
			// The info-page preference is switched on here only if this page did not arrive with
			// showInfoPage set; the dashboard branch switches it off again.
			if (!activity.showInfoPage) {
				com.branevex.AppUtils.putBoolPref(activity, "PROPERTY_ITRETURNS_SHOW_INFO_PAGE", true);
			}
			
			// profilePending stays set until a URL ending in dashboard finishes, which then sends
			// the profile-saved event once.
			activity.profilePending = true;
			asset = "myiterturns_profileinfo_capture.js";
		}
		else if (url.contains("myitreturn.com/contact_details")) {
			asset = "myiterturns_contactinfo_capture.js";
		}
		else if(url.contains("myitreturn.com/dashboard_filer")) {
			asset = "myiterturns_salaryinfo_capture.js";
		}
		else if (url.contains("myitreturn.com/form16_more_info")) {
			asset = "myiterturns_salarymoreinfo_capture.js";
		}
		else if (url.contains("myitreturn.com/salary_income/add")) {
			asset = "myiterturns_employersalary_capture.js";
		}
		else if (url.contains("myitreturn.com/final_summary")) {
			asset = "myiterturns_finalsummary_capture.js";
		}
		else if (url.endsWith("myitreturn.com/start")) {
			activity.trackEvent("IT Return Entering tax info manually");
		}
		else if (url.endsWith("myitreturn.com/checkout")) {
			activity.trackEvent("IT Return Checkout shown");
			asset = "myiterturns_checkout_clicked.js";
		}
		else if (url.endsWith("myitreturn.com/payment_request")) {
			activity.trackEvent("IT Return Payment initiated");
			asset = "myiterturns_payment_method_selected.js";
		}
		else if (url.endsWith("myitreturn.com/congratulations")) {
			activity.trackEvent("IT Return Filing Done");
		}
		else if (url.endsWith("myitreturn.com/")) {
			// A URL ending at the site root clears pageFinished, undoing the assignment at the top
			// of this method.
			activity.pageFinished = false;
		}
		else if (url.endsWith("dashboard")) {
			com.branevex.AppUtils.putBoolPref(activity, "PROPERTY_ITRETURNS_SHOW_INFO_PAGE", false);
			
			if (activity.profilePending) {
				activity.profilePending = false;
				activity.trackEvent("IT Return User profile saved");
			}
		}
		
		if (com.branevex.utils.StringUtils.isNotEmpty(asset)) {

			String script = readAsset(asset);
			if (com.branevex.utils.StringUtils.isNotEmpty(script)) {
				view.loadUrl("javascript:" + script);
			}
		}
		
		// The common script is injected on every finished page, after any page-specific script.
		String script = readAsset("myiterturns_common.js");
		if (com.branevex.utils.StringUtils.isNotEmpty(script)) {
			view.loadUrl("javascript:" + script);
		}
		
		super.onPageFinished(view, url);

		activity.progressBar.setVisibility(View.GONE);
		
		// Cleared after each finished page, so showInfoPage can be true at most for the first page
		// that finishes unless the activity sets it again.
		activity.showInfoPage = false;
    }
}
