package com.branevex.lending;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.branevex.AppUtils2;
import com.branevex.coreui.CoreUiStrings;

class AgreementChromeClient extends WebChromeClient {
    final LendReviewLoanAgreementActivity activity;

    AgreementChromeClient(LendReviewLoanAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        //Make the bar disappear after URL is loaded, and changes string to Loading...

        activity.setTitle(activity.getString(CoreUiStrings.text_loading));
        // Activity.setProgress takes 0 to 10000, so WebView progress is scaled by 100. For
        // example, 45 becomes 4500.
        activity.progressBar21.setVisibility(View.VISIBLE);
        activity.setProgress(progress * 100);
        // At 100 the bar hides and title replaces the loading title. Submit is shown only when a
        // network is available.
        if (progress == 100) {
            activity.progressBar21.setVisibility(View.GONE);

            if (!AppUtils2.isNetworkAvailable(activity)) {

                activity.btnSubmit.setVisibility(View.GONE);
            } else {
                activity.btnSubmit.setVisibility(View.VISIBLE);
            }

            activity.setTitle(activity.title);
        }
    }
}
