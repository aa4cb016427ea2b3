/*
 * On a tap, builds the delete-attachment confirmation dialog for the stored text through the
 * activity and shows it at once.
 */
package com.branevex.activities;

import android.view.View;

class DialogShowClickListener implements View.OnClickListener {
	
	public void onClick(View view) {
		activity.createDeleteAttachmentDialog(text).show();
	}
	
	final AddNeoTransactionActivity activity;
	final String text;
	
	DialogShowClickListener(AddNeoTransactionActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}
}
