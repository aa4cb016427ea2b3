/*
 * Opens the expense transactions list from the latest-transactions header and passes the
 * fragment's period, so the list covers the same range. It differs from TouchSpendClickListener
 * only in the event name it logs.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.BaseActivity;
import com.branevex.activities.ExpenseTransactionActivity;

class TransactionsHeaderClickListener implements View.OnClickListener {

    final PeriodCategoryFragment fragment;

    TransactionsHeaderClickListener(PeriodCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((BaseActivity) fragment.context).logEvent("Touch Latest Transactions Header");
        Intent intent = new Intent(fragment.context, ExpenseTransactionActivity.class);
        intent.putExtra("period_type", fragment.periodType);
        // begDate and endDate must both be set on the fragment, because getTime() is called on
        // each.
        intent.putExtra("beg_date", fragment.begDate.getTime());
        intent.putExtra("end_date", fragment.endDate.getTime());
        fragment.startActivity(intent);
    }
}
