/*
 * OK-button handler for the debit-card success dialog: it records a review event, dismisses the
 * dialog, marks the activity's result RESULT_OK and finishes it.
 */
package com.branevex.activities;

import android.app.Activity;
import android.content.DialogInterface;

class DebitCardDoneListener implements DialogInterface.OnClickListener {

	final SubmitDebitCardTask task;
	
	DebitCardDoneListener(SubmitDebitCardTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		task.activity.trackReview("debit card status");
		
		dialog.dismiss();

		task.activity.setResult(Activity.RESULT_OK);

		task.activity.finish();
	}

}
