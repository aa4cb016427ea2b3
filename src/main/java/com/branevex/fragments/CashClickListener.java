/*
 * Logs a "Cash" event with source "Summary", then opens the cash transactions screen for the
 * fragment's current period.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.activities.BaseActivity;
import com.branevex.activities.CashTransactionsActivity;

class CashClickListener implements View.OnClickListener {

    final PeriodCategoryFragment fragment;

    CashClickListener(PeriodCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle params = new Bundle();
        params.putString("source", "Summary");
        ((BaseActivity)fragment.getActivity()).logEvent("Cash", params);
        Intent intent = new Intent(fragment.context, CashTransactionsActivity.class);
        // The period type and both bounds are passed as extras, with the dates as epoch
        // milliseconds from getTime(), so the new screen shows the same range; begDate and endDate
        // must be set.
        intent.putExtra("period_type", fragment.periodType);
        intent.putExtra("beg_date", fragment.begDate.getTime());
        intent.putExtra("end_date", fragment.endDate.getTime());
        fragment.startActivity(intent);
    }
}
