/*
 * OK-button handler for the address-change success dialog: it dismisses the dialog, sets RESULT_OK
 * on the task's activity, sends a proceed event and finishes that activity.
 */
package com.branevex.activities;

import android.app.Activity;
import android.content.DialogInterface;

class AddressChangeDoneListener implements DialogInterface.OnClickListener {

	final SubmitAddressChangeTask task;
	
	AddressChangeDoneListener(SubmitAddressChangeTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

		task.activity.setResult(Activity.RESULT_OK);

		task.activity.trackProceed("investment products activity");
		task.activity.finish();
	}

}
