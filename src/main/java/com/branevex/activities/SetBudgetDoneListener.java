/*
 * Click handler that calls unverifyUser on the budget activity and then finishes it, without
 * saving any budget.
 */
package com.branevex.activities;

import android.view.View;

class SetBudgetDoneListener implements View.OnClickListener {
	final SetBudgetActivity activity;
	
	SetBudgetDoneListener(SetBudgetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.unverifyUser();
		activity.finish();
	}
}
