/*
 * Loads one period of an account's transactions in the background and appends them to the
 * transactions activity's list. The task takes two dates, start then end. On completion it adds a
 * header with the period label and two totals, then the transactions or an empty-state row. It
 * then refreshes the adapter and marks the data ready.
 */
package com.branevex.activities;

import android.os.AsyncTask;

import com.branevex.AppUtils;
import com.branevex.db.model.UserTransaction;
import com.branevex.db.viewmodels.UserTransactionHeader;
import com.branevex.transactions.NoTransactionViewType;
import com.branevex.utils.DateUtils2;

import java.util.Date;
import java.util.List;

class TransactionsLoadTask extends AsyncTask<Date, Void, List<UserTransaction>> {
    final AccountTransactionsActivity activity;

    TransactionsLoadTask(AccountTransactionsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected List<UserTransaction> doInBackground(Date... adate)
    {
        return loadTransactions(adate);
    }

    @Override
    protected void onPostExecute(List<UserTransaction> list)
    {
        showTransactions(list);
    }

    protected List<UserTransaction> loadTransactions(Date... adate)
    {
        // Needs at least two dates, start in adate[0] and end in adate[1]; passing fewer throws.
        return activity.transactionHelper.listAccountTransactions(adate[0], adate[1], activity.account, activity.accountId);
    }

    protected void showTransactions(List<UserTransaction> list)
    {
        super.onPostExecute(list);
        // A null result adds nothing and leaves dataReady as it was.
        if (list != null)
        {
            String s;
            double ad[];
            // Billing-cycle view labels the header with both ends as day-month pairs joined by " -
            // ". Otherwise the label comes from the period start alone.
            if (activity.billingCycleView)
                s = (new StringBuilder()).append(DateUtils2.format(activity.periodStart, "dd MMM")).append(" - ").append(DateUtils2.format(activity.periodEnd, "dd MMM")).toString();
            else
                s = DateUtils2.getPeriodLabel(activity.periodStart);
            // The first and second values of the totals array become the header's two formatted
            // amounts.
            ad = activity.transactionHelper.computeTotals(list, false);
            // Items are appended, not replaced, so each run adds another header section after the
            // existing rows.
            activity.items.add(new UserTransactionHeader(s, AppUtils.getSecondaryNumberFormat().format(ad[0]), AppUtils.getSecondaryNumberFormat().format(ad[1])));
            if (list.isEmpty())
                activity.items.add(new NoTransactionViewType());
            else
                activity.items.addAll(list);
            // The adapter is notified once, after all appends, so the list redraws with the whole
            // section.
            activity.transactionAdapter.notifyDataSetChanged();
            activity.dataReady = true;
        }
    }

   
}
