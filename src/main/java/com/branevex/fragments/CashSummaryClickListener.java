/*
 * Opens the cash transaction list for the summary card's period after logging a Touch Cash Summary
 * event. The period type and both bounds travel as intent extras, with the dates as epoch
 * milliseconds, so the list covers the same range as the summary.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.CashTransactionsActivity;

class CashSummaryClickListener implements View.OnClickListener {

    final CashSummaryFragment fragment;

    CashSummaryClickListener(final CashSummaryFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(final View v) {
        final Bundle params = new Bundle();
        AppUtils.logBundleEvent(fragment.activity, "Touch Cash Summary", params);
        Intent intent = new Intent(fragment.getActivity(), CashTransactionsActivity.class);
        intent.putExtra("period_type", fragment.periodType);
        intent.putExtra("beg_date", fragment.begDate.getTime());
        intent.putExtra("end_date", fragment.endDate.getTime());
        fragment.startActivity(intent);
    }
}
