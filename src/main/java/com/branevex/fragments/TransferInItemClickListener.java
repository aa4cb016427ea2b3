/*
 * Opens the edit screen for a tapped transfer-in row. The transaction is looked up by list
 * position in the fragment's sectioned adapter, and its id is passed together with a fixed source
 * string.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.branevex.activities.EditNeoTransactionActivity;
import com.branevex.db.model.UserTransaction;

class TransferInItemClickListener implements AdapterView.OnItemClickListener {
    final TransferInFragment fragment;

    TransferInItemClickListener(TransferInFragment transferinfragment)
    {
        fragment = transferinfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        Intent intent = new Intent(fragment.getActivity(), EditNeoTransactionActivity.class);
        intent.putExtra("txnId", fragment.sectionAdapter.getItem(position).getId());
        intent.putExtra("source", "TrnasferIns");
        fragment.startActivity(intent);
    }
}
