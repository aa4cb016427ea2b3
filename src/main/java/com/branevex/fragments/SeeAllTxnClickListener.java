/*
 * Handles a tap on the latest-transactions see-all link: logs an analytics event with that source,
 * then opens the expense transaction screen for the fragment's period type and date range.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.ExpenseTransactionActivity;

class SeeAllTxnClickListener implements View.OnClickListener {
    final UserTransactionsFragment fragment;

    SeeAllTxnClickListener(UserTransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("source", "See all");
        AppUtils.logBundleEvent(fragment.context, "Touch Latest Transactions Header", bundle);
        Intent intent = new Intent(fragment.context, ExpenseTransactionActivity.class);
        intent.putExtra("period_type", fragment.periodType);
        // Dates are sent as millisecond longs from getTime, not as Date objects.
        intent.putExtra("beg_date", fragment.begDate.getTime());
        intent.putExtra("end_date", fragment.endDate.getTime());
        fragment.startActivity(intent);
    }
}
