/*
 * Loads cash transactions for a date range in the background and appends one block of rows to the
 * cash screen's list: a header with the range and formatted totals, an optional cash-forward row,
 * then the transactions or a placeholder. Setting loadStarted at the end lets the scroll listener
 * start the next load.
 */
package com.branevex.activities;

import android.os.AsyncTask;

import com.branevex.AppUtils;
import com.branevex.db.model.UserTransaction;
import com.branevex.db.viewmodels.UserTransactionHeader;
import com.branevex.transactions.CashForwardItem;
import com.branevex.transactions.NoTransactionsItem;
import com.branevex.utils.DateUtils2;

import java.util.Date;
import java.util.List;

class LoadCashTransactionsTask extends AsyncTask<Date, Void, List<UserTransaction>> {
    final CashTransactionsActivity activity;

    LoadCashTransactionsTask(CashTransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<UserTransaction> doInBackground(Date[] params) {
        return fetchTransactions(params);
    }

    @Override
    protected void onPostExecute(List<UserTransaction> transactions) {
        applyTransactions(transactions);
    }

    protected List<UserTransaction> fetchTransactions(Date ... params) {
        // Expects the range start and end, in that order, as the first two dates.
        return activity.transactionLoader.listCashTransactions(params[0], params[1]);
    }

    protected void applyTransactions(List<UserTransaction> transactions) {
        super.onPostExecute(transactions);

        String dateRange = activity.formatPeriod(activity.startDate, activity.endDate2);

        double[] amounts = activity.transactionLoader.computeTotals(transactions, true);

        activity.rows.add(new UserTransactionHeader(dateRange, AppUtils.getSecondaryNumberFormat().format(amounts[0]),
                AppUtils.getSecondaryNumberFormat().format(amounts[1])));

        activity.debitTotal = amounts[0];
        activity.creditTotal = amounts[1];

        // show the cash forward row
        double cashForward = activity.debitTotal - activity.creditTotal;

        if (cashForward > 0
                && DateUtils2.startOfDay(activity.startDate) != DateUtils2.startOfDay(new Date())
                && "month".equalsIgnoreCase(activity.periodType)) {
            activity.rows.add(new CashForwardItem(activity.startDate, cashForward));
        }

        // transactions must not be null here.
        if (transactions.isEmpty()) {
            activity.rows.add(new NoTransactionsItem(activity.context));
        }
        else {
            activity.rows.addAll(transactions);
        }

        activity.adapter.notifyDataSetChanged();
        activity.loadStarted = true;
    }
}
