/*
 * Click handler on the agreement review screen that passes the click straight to dumpSharedPrefs
 * and ignores the clicked view.
 */
package com.branevex.lending;

import android.view.View;

class ReviewAgreementClickListener implements View.OnClickListener {
    final LendReviewLoanAgreementActivity activity;

    ReviewAgreementClickListener(LendReviewLoanAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        activity.dumpSharedPrefs();
    }
}
