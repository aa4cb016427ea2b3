/*
 * Mirrors WebView load progress into the activity's title and progress bar.
 */
package com.branevex.activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.branevex.coreui.CoreUiStrings;

class BrowserChromeClient extends WebChromeClient {
	final BrowserActivity activity;
	
	BrowserChromeClient(BrowserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int progress) {
		activity.setTitle(activity.getString(CoreUiStrings.text_loading));
		// WebView reports 0 to 100, while the activity progress scale runs to 10000.
		activity.setProgress(progress * 100);
		
		// Only a complete load restores title.
		if (progress == 100) {
			activity.setTitle(activity.title);
		}
	}
}
