/*
 * Row-click handler for a TransactionListFragment list: it opens EditNeoTransactionActivity for
 * the clicked transaction, passing its id and the host context's simple class name, and starts it
 * for a result when startForResult is set.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.branevex.activities.EditNeoTransactionActivity;

class TransactionItemClickListener3 implements android.widget.AdapterView.OnItemClickListener {
    final TransactionListFragment fragment;

    TransactionItemClickListener3(TransactionListFragment transactionlistfragment) {
        fragment = transactionlistfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent(fragment.getActivity(), EditNeoTransactionActivity.class);
        // The position indexes transactionList, the same list object the fragment hands to its
        // adapter.
        intent.putExtra("txnId", fragment.transactionList.get(i).getId());
        intent.putExtra("source", fragment.context.getClass().getSimpleName());
        if (fragment.startForResult)
            fragment.getActivity().startActivityForResult(intent, 1);
        else
            fragment.startActivity(intent);
    }
}
