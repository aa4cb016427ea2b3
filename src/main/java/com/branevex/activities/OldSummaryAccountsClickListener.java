/*
 * Opens AllAccountDetailsActivity from the balance card after logging an Accounts event with
 * source Balance Card.
 */
package com.branevex.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;

class OldSummaryAccountsClickListener implements View.OnClickListener {

    final OldSummaryActivity activity;

    OldSummaryAccountsClickListener(OldSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle result = new Bundle();
        result.putString("source", "Balance Card");
        activity.logEvent("Accounts", result);
        // The same bundle is logged a second time through AppUtils, using the activity's context.
        AppUtils.logContextEvent((Context) activity.context, "Accounts", result);
        activity.openActivity(AllAccountDetailsActivity.class);
    }

}
