/*
 * Refreshes the account transactions list by notifying its adapter that the data changed, and does
 * nothing if the adapter has not been created yet.
 */
package com.branevex.activities;

class AdapterRefreshRunnable implements Runnable
{
    final AccountTransactionsActivity activity;



    @Override
    public void run() {
        if (activity.transactionAdapter != null) {
            activity.transactionAdapter.notifyDataSetChanged();
        }
    }

    AdapterRefreshRunnable(final AccountTransactionsActivity activity) {
        this.activity = activity;
    }
}
