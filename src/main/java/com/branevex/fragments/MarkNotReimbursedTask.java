/*
 * Writes a batch of transactions back as reimbursable and not reimbursed on a background thread,
 * then updates the fragment on the main thread. doInBackground sets the flags and modification
 * date on each transaction and updates it through the DAO. onPostExecute clears the fragment's
 * selection map. It then either swaps in a ReimbursableTransactionsFragment, when
 * SelectionListener set showEmptyAfterSave, or reloads the list.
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

class MarkNotReimbursedTask extends AsyncTask<Void, Void, Void>{

    final ReimbursedTransactionsFragment fragment;

    ArrayList<UserTransaction> transactions;

    MarkNotReimbursedTask(ReimbursedTransactionsFragment fragment, ArrayList<UserTransaction> transactions){
        this.fragment = fragment;
        this.transactions = transactions;
    }


    @Override
    protected Void doInBackground(Void... params) {

        ConnectionSource connection = fragment.getConnection();
        // With no connection nothing is written, yet onPostExecute still clears the selection and
        // refreshes.
        if (connection != null) {
            try {
                UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connection);

                for (UserTransaction txn : transactions) {
                    txn.setReimbursable(true);
                    txn.setReimbursed(false);
                    txn.setDateModified(new Date());
                    userTransactionDao.update(txn);
                }

            } catch (Exception e) {
                // An exception stops the loop, so rows updated before it stay saved and the rest
                // are not; the error is only logged.
                Log.e("ReimbursedTxnFragment", "Error while marking txns as not reimbursed", e);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // The selection is cleared so the same rows are not saved again by a later snackbar detach
        // or back press.
        if(fragment.selectedTransactions != null){
            fragment.selectedTransactions.clear();
        }

        // Only SelectionListener sets this, on a back press with pending swipes. It is reset
        // before the fragment is replaced, so it applies to this one save.
        if(fragment.showEmptyAfterSave){

            fragment.showEmptyAfterSave = false;
            ReimbursableTransactionsFragment reimbursable = new ReimbursableTransactionsFragment();
            fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.data_layout, reimbursable).commit();
        }else{

            // Without a replacement, the list is reloaded from the database so the saved rows drop
            // out of the reimbursed list.
            fragment.startLoading();
        }

    }
}
