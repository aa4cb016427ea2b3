/*
 * Gives the transaction list single-select behaviour. A click clears every visible checkbox,
 * toggles the clicked row's checkbox, and then sets or clears the fragment's selectedTransaction
 * to match.
 */
package com.branevex.fragments;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.branevex.AppResources;
import com.branevex.db.model.UserTransaction;

import java.util.List;

class TransactionItemClickListener2 implements AdapterView.OnItemClickListener {
    final LinkTransactionDialogFragment fragment;
    final List                  transactions;

    TransactionItemClickListener2(LinkTransactionDialogFragment fragment, List transactions) {
        this.fragment = fragment;
        this.transactions = transactions;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Get the selected transaction from the list
        UserTransaction txn = (UserTransaction) transactions.get(position);
        Log.i("LinkTransactionDialog", "selected txn for payment: " + txn);
        // Only on-screen rows are children of the parent, so rows off screen are not touched here.
        // TransactionListAdapter sets their checkbox from selectedTransaction when they are drawn
        // again.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View itemView = parent.getChildAt(i);
            CheckBox checkbox = (CheckBox) itemView.findViewById(AppResources.ViewIds.txn_select_checkbox);
            checkbox.setChecked(false);
        }
        CheckBox checkbox = (CheckBox) view.findViewById(AppResources.ViewIds.txn_select_checkbox);
        checkbox.toggle();
        // selectedTransaction follows the clicked checkbox's state after the toggle.
        // SaveLinkClickListener and the adapter both read this field.
        if (checkbox.isChecked()) {
            fragment.selectedTransaction = txn;
        } else {
            fragment.selectedTransaction = null;
        }
    }
}
