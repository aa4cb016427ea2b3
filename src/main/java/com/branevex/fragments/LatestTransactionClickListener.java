/*
 * Logs the touch and opens the edit screen for one transaction in the latest-transactions list.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.BaseActivity;
import com.branevex.activities.EditNeoTransactionActivity;
import com.branevex.db.model.UserTransaction;

class LatestTransactionClickListener implements View.OnClickListener {

    final PeriodCategoryFragment fragment;
    /**
     * The transaction is fixed when the listener is built, and only its id goes to the edit
     * screen.
     */
    final UserTransaction _tx;

    LatestTransactionClickListener(PeriodCategoryFragment fragment, UserTransaction tx) {
        this.fragment = fragment;
        this._tx = tx;
    }

    @Override
    public void onClick(View view) {
        ((BaseActivity) fragment.context).logEvent("Touch Latest Transactions");
        Intent intent = new Intent(fragment.getActivity(), EditNeoTransactionActivity.class);
        intent.putExtra("txnId", _tx.getId());
        // The source extra is the simple class name of the hosting activity.
        intent.putExtra("source", fragment.getActivity().getClass().getSimpleName());
        fragment.startActivity(intent);
    }
}
