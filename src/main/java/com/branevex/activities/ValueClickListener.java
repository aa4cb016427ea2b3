/*
 * When the view is tapped, asks the activity to open the file named by the stored text.
 */
package com.branevex.activities;

import android.view.View;

class ValueClickListener implements View.OnClickListener {

	public void onClick(View view) {
		activity.openFile(text);
	}
	
	final AddNeoTransactionActivity activity;
	final String text;
	
	ValueClickListener(AddNeoTransactionActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}
}
