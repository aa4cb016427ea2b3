/*
 * Hosts an income-tax filing web flow in a WebView. loadData reads whether to show the info dialog
 * and, when no partner user value is stored yet, creates one through UserClient and saves it.
 * initializeView then optionally shows that dialog and posts the stored value to the partner
 * landing page. The page gets a JavaScript bridge named "Android" and a chrome client whose file
 * picks are completed in onActivityResult. Back steps through the web history unless the URL
 * checks say to leave.
 */
package com.branevex.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.client.UserClient;
import com.branevex.dialogs.MyItReturnsDialogFragment;
import com.branevex.utils.StringUtils;

public class FileITReturnsActivity extends BaseActivity {

	private WebView webView;
	/**
	 * Set after the first post attempt so that a later initializeView does not post again and
	 * loadData does not create a new user value.
	 */
	private boolean formPosted = false;
	private ValueCallback<Uri> uploadMessage; // for Android OS < 5.0
	/**
	 * Only one of these two callbacks is used, depending on the OS version; each is answered once
	 * in onActivityResult and then set to null.
	 */
	public ValueCallback<Uri[]> filePathCallback; // for Android OS >= 5.0
	/**
	 * When false, back skips the web history and leaves the activity.
	 */
	boolean webBackEnabled = true;
	public boolean showInfoPage = false;
	/**
	 * Compared with previousUrl in onBackPressed to decide whether back leaves the screen instead
	 * of going back in the WebView.
	 */
	String currentUrl = null;
	String previousUrl = null;
    boolean pageFinished = false;
    boolean backPressed = false;
    boolean profilePending = false;
    ProgressBar progressBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		progressBar = (ProgressBar) findViewById(AppResources.ViewIds.progressBar);
		webView = (WebView) findViewById(AppResources.ViewIds.webview);
		webView.setWebChromeClient(new FileChooserChromeClient(this));
		webView.setWebViewClient(new ITReturnsWebViewClient(this));
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// Exposes ITReturnsJsBridge to page scripts as the global Android object.
		webView.addJavascriptInterface(new ITReturnsJsBridge(this, this), "Android");
        setTitle(getString(AppResources.StringIds.file_it_returns));		
	}

	@Override
	protected void setUpViews() {
		setContentView(AppResources.LayoutRes.my_itreturns);
	}

	@Override
	public void initializeView() {
		Log.e("FileITRetActivity", "initializeView");
		if (showInfoPage) {
			onBannerInfoClicked();
		}
		// Called on every initializeView; the formPosted check limits the post to one attempt.
		onLoadFailed();
	}

	private void onLoadFailed() {
		if (formPosted) return;
		progressBar.setVisibility(View.VISIBLE);
		String username = AppUtils.getStringPrefWithDefault(this, "PROPERTY_MYITRETURNS_USERVALUE", null);
		if (StringUtils.isNotEmpty(username)) {
			// The form body is built by hand, with the stored user value inserted as is and the OS
			// SDK level sent as AV.
			String postData = "user=" + username + "&Partner=YOUR_PARTNER_KEY&AV=" + Build.VERSION.SDK_INT;
		    webView.postUrl("https://myitreturn.com/partner/landing", postData.getBytes());
		}
		// Set even when no user value was stored and nothing was posted, so no retry happens
		// later.
		formPosted = true;
	}

	@Override
	protected void loadData() {
		showInfoPage = AppUtils.getBoolPref(this, "PROPERTY_ITRETURNS_SHOW_INFO_PAGE", true);

		// A user value is generated only when none is stored yet, so an existing value is reused
		// across visits.
		if (!formPosted && StringUtils.isEmpty(AppUtils.getStringPrefWithDefault(this, "PROPERTY_MYITRETURNS_USERVALUE", null))) {
			// Generate the User parameter from the current User info
			UserClient userClient = new UserClient(this, getCurrentUser());
			String userValue = userClient.createMyItReturnsUser();
			AppUtils.putStringPref(this, "PROPERTY_MYITRETURNS_USERVALUE", userValue);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Android 5.0 and later return the pick through filePathCallback with request code 100,
        // where other codes do nothing. Older versions use uploadMessage with code 1, and any
        // other code shows the upload failure toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 100 && null != filePathCallback) {
                // parseResult gives null for a cancelled pick, so the success toast appears only
                // when files came back.
                Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
                if (results != null)
                    Toast.makeText(FileITReturnsActivity.this, AppResources.StringIds.form16_selected, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 1) {
            if (null != uploadMessage) {
                Uri result = null;
                // A cancelled pick, or one without an intent, passes null to the page.
                if (null != intent && Activity.RESULT_OK == resultCode) {
                    result = intent.getData();
                }
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
                Toast.makeText(FileITReturnsActivity.this, AppResources.StringIds.form16_selected, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(FileITReturnsActivity.this, AppResources.StringIds.failed_to_upload_form16, Toast.LENGTH_LONG).show();
        }
	}
	
	void reportMissingData(String btnTag) {
		Bundle params = new Bundle();
		params.putString("My IT Returns No Data Item", btnTag);
		AppUtils.logActivityEvent(this, "File Income-Tax Return - No Data Alert", params);
	}
	
    void trackEvent(String action) {
    	AppUtils.logActivityEvent(this, action, new Bundle());
    }

	@Override
	public void onBackPressed() {
        // Back leaves the screen when the URL did not change since the previous page, or when the
        // dashboard follows an assessee/add page. Otherwise it goes back in the web history if it
        // can and that is allowed, and leaves if not.
        if (StringUtils.isNotEmpty(currentUrl) 
                && StringUtils.isNotEmpty(previousUrl)
                && (currentUrl.equals(previousUrl) 
                        || currentUrl.endsWith("dashboard") && previousUrl.contains("assessee/add"))) {
            super.onBackPressed();
        } else if (webView.canGoBack() && webBackEnabled)
			webView.goBack();
		else
			super.onBackPressed();
		// Recorded after every branch, including the ones that leave the activity.
		backPressed = true;
	}

	/**
	 * Logs a Show Dialog event, then shows the info dialog under its own fragment tag.
	 */
	private void onBannerInfoClicked() {
		Bundle params = new Bundle();
		params.putString("Action", "Show Dialog");
		AppUtils.logActivityEvent(this, "File Income-Tax Return", params);

		MyItReturnsDialogFragment dialogFragment = MyItReturnsDialogFragment
				.newInstance();
		dialogFragment.show(getSupportFragmentManager(),
				MyItReturnsDialogFragment.getFragmentTag());
	}
}
