/*
 * Replaces the positive button's handling. When a transaction is selected, it starts
 * MarkBillPaidTask2, dismisses the dialog and logs a "Save" event. With no selection, it shows a
 * toast and leaves the dialog open.
 */
package com.branevex.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.branevex.AppResources;
import com.branevex.activities.BaseActivity;
import com.branevex.tasks.MarkBillPaidTask2;

class SaveLinkClickListener implements View.OnClickListener {

    final LinkTransactionDialogFragment fragment;
    final AlertDialog dialog;

    SaveLinkClickListener(LinkTransactionDialogFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        if (fragment.selectedTransaction != null) {
            // With a loaded split transaction, the task receives it and the selected transaction.
            // Otherwise the task receives whether the owed total is positive, plus the phone
            // number. Example: 100 plus -40 gives 60, so true; 0 plus 0 gives false.
            if (fragment.splitTransaction != null) {
                new MarkBillPaidTask2(fragment.getBaseActivity(), fragment.splitTransaction, fragment.selectedTransaction)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {

                new MarkBillPaidTask2(fragment.getBaseActivity(), fragment.selectedTransaction, fragment.amountOwedSynced + fragment.amountOwedNotSynced > 0? true:false, fragment.otherPhoneNumber)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            // The dialog is dismissed only on this path, so a click without a selection keeps it
            // open for another try.
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("Action", "Save");
            bundle.putString("source", fragment.source);
            ((BaseActivity) fragment.getActivity()).logEvent("Split/Loan Link Txn", bundle);

        } else {
            Toast.makeText(fragment.getActivity(), AppResources.StringIds.select_a_txn_to_link,
                    Toast.LENGTH_LONG)
                    .show();
        }
    }
}
