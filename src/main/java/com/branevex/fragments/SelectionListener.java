/*
 * The fragment registers this as the activity's back callback. With swipes pending, it saves them
 * and flags the fragment to switch to the reimbursable list once the save ends; otherwise it
 * switches at once.
 */
package com.branevex.fragments;

import com.branevex.R;
import com.branevex.activities.TaskCallback;

class SelectionListener implements TaskCallback{

	final ReimbursedTransactionsFragment fragment;

	SelectionListener(ReimbursedTransactionsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onComplete() {
		if(fragment.selectedTransactions != null && fragment.selectedTransactions.size() >0) {
			fragment.showEmptyAfterSave = true;
			fragment.markNotReimbursed(fragment.getSelectedTransactions());
		}else{
			ReimbursableTransactionsFragment reimbursable = new ReimbursableTransactionsFragment();
			fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.data_layout, reimbursable).commit();
		}
	}
}
