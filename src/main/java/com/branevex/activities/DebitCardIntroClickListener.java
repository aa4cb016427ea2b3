/*
 * Forwards a click on the debit card intro screen to the activity's onLoadFailed method; the
 * clicked view is not used.
 */
package com.branevex.activities;

import android.view.View;

class DebitCardIntroClickListener implements View.OnClickListener{

    final InvestmentDebitCardIntroActivity activity;

    DebitCardIntroClickListener(InvestmentDebitCardIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onLoadFailed();
    }
}
