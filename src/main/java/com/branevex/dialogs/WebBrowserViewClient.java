/*
 * Hides the owning dialog's progress bar as soon as the WebView reports that a page finished
 * loading.
 */
package com.branevex.dialogs;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebBrowserViewClient extends WebViewClient {
    final WebBrowserDialog owner;

    WebBrowserViewClient(final WebBrowserDialog webBrowserDialog) {
        owner = webBrowserDialog;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        owner.progressBar.setVisibility(View.GONE);
    }
}
