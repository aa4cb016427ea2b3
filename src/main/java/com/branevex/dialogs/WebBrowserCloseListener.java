/*
 * Close-icon handler that dismisses the WebBrowserDialog it belongs to, along with the page it
 * shows.
 */
package com.branevex.dialogs;

import android.view.View;

class WebBrowserCloseListener implements View.OnClickListener {
    final WebBrowserDialog owner;

    WebBrowserCloseListener(WebBrowserDialog webBrowserDialog) {
        owner = webBrowserDialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
