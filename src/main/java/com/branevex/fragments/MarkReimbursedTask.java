/*
 * Marks a batch of transactions as reimbursed off the UI thread, then clears the fragment's staged
 * swipes and either reloads the list or swaps in the reimbursed view. It is started through
 * markReimbursed, both when the snackbar is dismissed and when the screen action runs.
 */
package com.branevex.fragments;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.R;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;

import java.util.ArrayList;
import java.util.Date;

class MarkReimbursedTask extends AsyncTask<Void, Void, Void> {
    final ReimbursableTransactionsFragment fragment;
    ArrayList<UserTransaction> transactions;

    MarkReimbursedTask(ReimbursableTransactionsFragment fragment, ArrayList transactions) {
        this.fragment = fragment;
        this.transactions = transactions;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return updateTransactions(params);
    }

    /**
     * Stamps each transaction with the reimbursed flag and the current time and saves it. A
     * failure is logged and ends the loop, which leaves later transactions unsaved. A missing
     * connection skips all saving.
     */
    protected Void updateTransactions(Void... params) {
        ConnectionSource connection = fragment.getConnection();
        if (connection != null) {
            try {
                UserTransactionDao dao = DaoFactory.getUserTransactionDao(connection);
                for (UserTransaction txn : transactions) {
                    txn.setReimbursed(true);
                    txn.setDateModified(new Date());

                    dao.update(txn);
                }
            } catch (Exception e) {
                Log.e("ReimbTxnFragment", "Error while marking txns as reimbursed", e);
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onTaskFinished(aVoid);
    }

    /**
     * Runs on the UI thread after the save. Pending removals are cleared even when saving failed,
     * so a later commit does not submit them again.
     */
    protected void onTaskFinished(Void aVoid) {
        super.onPostExecute(aVoid);

        if (fragment.pendingRemovals != null) {
            fragment.pendingRemovals.clear();
        }

        if (fragment.showEmptyOnFinish) {
            fragment.showEmptyOnFinish = false;

            ReimbursedTransactionsFragment reimbursedFragment = new ReimbursedTransactionsFragment();
            fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.data_layout, reimbursedFragment).commit();
        } else {
            fragment.startLoading();
        }
    }
}
