/*
 * Resizes the WebView stored in the activity's webViews map under viewKey to a height given in dp,
 * as a Runnable that can be posted. If no view is stored under that key, nothing happens.
 */
package com.branevex.activities;

import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

class OldInvestmentProductsHeightRunnable implements Runnable {

    final OldInvestmentProductsActivity activity;
    final String viewKey;

    final float height;

    OldInvestmentProductsHeightRunnable(OldInvestmentProductsActivity activity, String viewKey, float height) {
        this.activity = activity;
        this.viewKey = viewKey;
        this.height = height;
    }

    @Override
    public void run() {
        WebView webView = (WebView) activity.webViews.get(viewKey);
        if (webView != null) {
            Log.e("InvstProdsActivity", "setting height: " + height);
            // Converts dp to pixels by screen density and truncates: 120.5 at density 2.0 gives
            // 241 px. The width fills the parent.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * activity.getResources().getDisplayMetrics().density));
            webView.setLayoutParams(params);
            // Asks the parent to lay out again so the new height is applied.
            webView.getParent().requestLayout();
        }
    }

}
