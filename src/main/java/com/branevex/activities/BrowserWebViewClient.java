package com.branevex.activities;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {
	final BrowserActivity activity;

	BrowserWebViewClient(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("market://")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.context.startActivity(intent);
			return true;
		}

		// All other links load in the WebView and are remembered as the current url.
		activity.url = url;
		return false;
	}
}
