package com.branevex.activities;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final ITReturnsWebViewClient client;
	
	DismissDialogListener(ITReturnsWebViewClient client) {
		this.client = client;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
