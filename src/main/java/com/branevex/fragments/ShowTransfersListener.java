/*
 * Checkbox handler for a TransactionListFragment: each check change stores the new state in
 * showTransfers before calling startLoading, so the reload sees the new value.
 */
package com.branevex.fragments;

import android.widget.CompoundButton;

class ShowTransfersListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final TransactionListFragment fragment;

    ShowTransfersListener(TransactionListFragment transactionlistfragment) {
        fragment = transactionlistfragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        fragment.showTransfers = flag;
        fragment.startLoading();
    }
}
