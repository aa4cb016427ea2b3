/*
 * Dialog button handler that dismisses the dialog when one is given and then finishes the bill
 * selection activity, whichever button was pressed.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class SelectBillFinishListener implements DialogInterface.OnClickListener {
	final SelectBillActivity activity;
	
	SelectBillFinishListener(SelectBillActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(dialog != null){
			dialog.dismiss();
		}
		activity.finish();
		return;
	}
}
