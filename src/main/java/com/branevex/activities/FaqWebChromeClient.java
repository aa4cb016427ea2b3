/*
 * Updates the FAQ activity's window progress and title as a WebView page loads, replacing a
 * loading title at 100.
 */
package com.branevex.activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.branevex.resources.StringIds;

class FaqWebChromeClient extends WebChromeClient {

    final FAQActivity activity;
    final int pageType;

    FaqWebChromeClient(FAQActivity activity, int pageType) {
        this.activity = activity;
        this.pageType = pageType;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Activity progress runs from 0 to 10000, so a page progress of 45 becomes 4500.
        this.activity.setProgress(progress * 100);
        this.activity.setTitle(this.activity.getString(StringIds.text_loading));
        // pageType 1 prefixes the final FAQ title with the green account text.
        if (progress == 100)
            if (this.pageType == 1)
                this.activity.setTitle(this.activity.getString(StringIds.green_account) + " " + this.activity.getString(StringIds.text_menu_faq));
            else
                this.activity.setTitle(this.activity.getString(StringIds.text_menu_faq));
    }
}
