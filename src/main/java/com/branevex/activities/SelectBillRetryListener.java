/*
 * Dialog button handler that dismisses the dialog when one is given, then calls showIfscDialog on
 * the bill selection activity, whichever button was pressed.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class SelectBillRetryListener implements DialogInterface.OnClickListener {
	final SelectBillActivity activity;
	
	SelectBillRetryListener(SelectBillActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(dialog != null){
			dialog.dismiss();
		}
		activity.showIfscDialog();
	}
}
