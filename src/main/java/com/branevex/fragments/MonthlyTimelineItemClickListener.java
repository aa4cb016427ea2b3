/*
 * Reacts to a tap on a month's transaction row. A row linked to one of the user's own transactions
 * opens that transaction for editing. A row carrying only the user's split share opens a dialog to
 * link it to a transaction. Any other row does nothing.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.branevex.activities.BaseActivity;
import com.branevex.activities.EditNeoTransactionActivity;
import com.branevex.db.model.SplitTransactionData;

class MonthlyTimelineItemClickListener implements AdapterView.OnItemClickListener {
	final SplitGroupMonthlyTimelineFragment monthlyFragment;

	MonthlyTimelineItemClickListener(SplitGroupMonthlyTimelineFragment fragment) {
		monthlyFragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes the fragment's list directly, which holds because the adapter is built from
		// that same list.
		SplitTransactionData stx = monthlyFragment.transactions.get(pos);

		// A non-zero id was set during loading when a user transaction exists for this split row.
		if (stx.getUserTransactionId() != 0) {
			Intent intent = new Intent(monthlyFragment.getActivity(), EditNeoTransactionActivity.class);
			intent.putExtra("txnId", stx.getUserTransactionId());
			intent.putExtra("source", "Split Group Monthly Timeline");
			monthlyFragment.startActivity(intent);
		} else if (stx.getSplitTransaction() != null) {
			LinkTransactionDialogFragment linkDialogFragment = new LinkTransactionDialogFragment();
			Bundle args = new Bundle();
			// The dialog is keyed by the current user's split transaction, which was attached to
			// the row during loading. A row without one has nothing to link.
			args.putString("split_txn_id", stx.getSplitTransaction().getSplitTransactionId());
			args.putString("source", ((BaseActivity) monthlyFragment.getActivity()).getScreenName());
			linkDialogFragment.setArguments(args);
			linkDialogFragment.show(monthlyFragment.getActivity().getSupportFragmentManager(), "split-link-txn-dialog");
		}
	}
}
