/*
 * Tracks navigation in the payment WebView for its owner fragment. Each page start adds an entry
 * to pageFormData and updates currentUrl and the URL bar, and reaching linkUrl or altLinkUrl
 * schedules a status check two seconds later. On the debit-card path, finishing a page whose URL
 * has the gateway card-entry prefix injects the filled-in card script. checkPaymentStatus uploads
 * the page log and, when online, starts one PaymentStatusCheckTask whose result goes back to the
 * fragment's onPaymentStatus.
 */
package com.branevex.investment.fragments;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.investment.PaymentStatusCheckTask;
import com.branevex.utils.StringUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class PaymentWebViewClient extends WebViewClient {
    final InvestmentPaymentFragment owner;
    private boolean submitted = false;

    PaymentWebViewClient(InvestmentPaymentFragment owner) {
        this.owner = owner;
    }

    /**
     * Called on the main thread for each navigation, so one payment can add several pageFormData
     * entries.
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        Log.e("BaseFragment", "url:" + url);
        if (owner.pageFormData == null) {
            owner.pageFormData = new LinkedHashMap<>();
        }
        // Example: the first page is stored under key 0 and the next under 1; each entry starts as
        // {url: false} until KeyboardVisibilityListener sets it to true.
        owner.pageIndex += 1;
        Map<String, Boolean> map = new HashMap<>();
        map.put(url, false);
        owner.pageFormData.put(owner.pageIndex, map);
        owner.currentUrl = url;
        owner.urlTextView.setText(url);
        Log.e("BaseFragment", url);

        // startsWith compares prefixes, so query strings or extra path after linkUrl still match;
        // altLinkUrl covers the same page reached over the other scheme.
        if (url.startsWith(owner.linkUrl) || (StringUtils.isNotEmpty(owner.altLinkUrl)
                && url.startsWith(owner.altLinkUrl))) {
            new Handler().postDelayed(new PaymentStatusCheckRunnable(this), 2000);
        }
    }

    @Override public void onPageFinished(final WebView view, String url) {
        super.onPageFinished(view, url);
        // Injection needs all three conditions: the debit-card path, the gateway card-entry URL
        // prefix on currentUrl, and formSubmitted still false.
        if (owner.isDebitCard
                && owner.currentUrl.startsWith("https://payseal.icicibank" + ".com/mpi/Ssl.jsp?txnId=")
                && !owner.formSubmitted) {
            owner.runJavascript(owner.debitCardScript);
            submitted = true;
        }
    }

    /**
     * synchronized, and nothing starts while owner.statusCheckTask is set, so only one status
     * check exists until onPaymentStatus clears the field after a non-null result.
     */
    synchronized final void checkPaymentStatus() {
        if (owner.statusCheckTask == null) {
            PaymentLogTask task = new PaymentLogTask(owner);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // When offline, only a toast appears and statusCheckTask stays null, so a later link
            // page can try again.
            if (!AppUtils.isNetworkConnected(owner.investmentActivity)) {
                com.branevex.utils.AppUtils.showToast(owner.investmentActivity,
                        owner.getResources().getString(R.string.error_no_connectivity)
                                + " Cannot check payment status");
            } else {
                owner.statusCheckTask = new PaymentStatusCheckTask(owner.investmentActivity,
                        owner.investmentActivity.getTransaction(), owner);
                owner.statusCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }
}
