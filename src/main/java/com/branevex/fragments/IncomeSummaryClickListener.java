/*
 * Click handler on the income summary container that starts the income transactions screen through
 * the owning fragment, with no extras.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.IncomeTransactionActivity;

class IncomeSummaryClickListener implements View.OnClickListener {
	
	final IncomeSummaryFragment owner;
	
	IncomeSummaryClickListener(IncomeSummaryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
        owner.startActivity(new Intent(owner.getActivity(), IncomeTransactionActivity.class));
	}
}
