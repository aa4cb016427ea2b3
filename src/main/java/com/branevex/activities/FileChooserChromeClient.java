/*
 * Answers a web page's file-input request by opening the system chooser, and keeps the page's
 * callback on the activity until a result comes back.
 */
package com.branevex.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.branevex.R;

class FileChooserChromeClient extends WebChromeClient {

	final FileITReturnsActivity activity;

	FileChooserChromeClient(FileITReturnsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

		// A pending callback from an earlier request is completed with null first, so the page is
		// not left waiting for it.
		if (activity.filePathCallback != null) {
			activity.filePathCallback.onReceiveValue(null);
			activity.filePathCallback = null;
		}

		activity.filePathCallback = filePathCallback;

		Intent intent = fileChooserParams.createIntent();
		try {
			// Request code 100 is the value a result for this chooser arrives with.
			activity.startActivityForResult(intent, 100);
		} catch (ActivityNotFoundException e) {
			// If no app can handle the intent, the callback is dropped and false is returned, so
			// the WebView does not wait for it.
			activity.filePathCallback = null;
			Toast.makeText(activity.getApplicationContext(), R.string.cant_open_filechooser, Toast.LENGTH_LONG).show();
			return false;
		}

		// Returning true tells the WebView that the stored callback will be answered later.
		return true;
	}

}
