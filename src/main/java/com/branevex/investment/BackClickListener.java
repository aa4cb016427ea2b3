/*
 * Click handler that sends a view tap to the activity's back-press handling, the same path as the
 * system back key.
 */
package com.branevex.investment;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final InvestmentActivity activity;

    BackClickListener(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
