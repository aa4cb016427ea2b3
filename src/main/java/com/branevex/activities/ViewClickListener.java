/*
 * Passes the tapped view on to the activity's showFilterSummary.
 */
package com.branevex.activities;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
	
	public void onClick(View view) {
		activity.showFilterSummary(view);
	}
	
	final AddNeoTransactionActivity activity;
	
	ViewClickListener(AddNeoTransactionActivity activity) {
		this.activity = activity;
	}
}
