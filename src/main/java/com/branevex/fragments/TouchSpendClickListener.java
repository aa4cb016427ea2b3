/*
 * Logs "Touch Spend", then opens the expense transactions list for the fragment's current period.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.BaseActivity;
import com.branevex.activities.ExpenseTransactionActivity;

class TouchSpendClickListener implements View.OnClickListener {

    final PeriodCategoryFragment fragment;

    TouchSpendClickListener(PeriodCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((BaseActivity)fragment.context).logEvent("Touch Spend");
        Intent txnIntent = new Intent(fragment.context, ExpenseTransactionActivity.class);
        // The extras match TransactionsHeaderClickListener: the period type, plus the begin and
        // end dates as epoch milliseconds.
        txnIntent.putExtra("period_type", fragment.periodType);
        txnIntent.putExtra("beg_date", fragment.begDate.getTime());
        txnIntent.putExtra("end_date", fragment.endDate.getTime());
        fragment.startActivity(txnIntent);
    }
}
