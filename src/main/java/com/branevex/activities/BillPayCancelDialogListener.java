/*
 * Handles confirming the cancel dialog during bill pay. Both branches log a "Bill Pay Cancel"
 * event with the biller and a step, then finish with code 406.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

class BillPayCancelDialogListener implements DialogInterface.OnClickListener {
	BillPayCancelDialogListener(PaymentActivity paymentActivity) {this.activity = paymentActivity;}
	final PaymentActivity activity;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// While dialogView is visible, the step comes from the LAST_STEP preference (an empty
		// string if it is unset); otherwise it is billPay's current step turned into text.
		if (activity.dialogView.getVisibility() == View.VISIBLE) {
			Bundle args = new Bundle();
			args.putString("Biller", activity.billPay.getBillerName());
			args.putString("Step", activity.prefs.getString("LAST_STEP", ""));
			// The edited flag is added only when an account editor exists, and it records
			// accountEdit.canContinue().
			if(activity.accountEdit != null) {
				args.putBoolean("Bill AccId Edited", activity.accountEdit.canContinue());
			}
			activity.logEvent("Bill Pay Cancel", args);
			activity.finishWithCode(406);
		} else {
			Bundle args = new Bundle();
			args.putString("Biller", activity.billPay.getBillerName());
			args.putString("Step", activity.billPay.getCurrentStep() + "");
			if(activity.accountEdit != null) {
				args.putBoolean("Bill AccId Edited", activity.accountEdit.canContinue());
			}
			activity.logEvent("Bill Pay Cancel", args);
			activity.finishWithCode(406);
			// Only this branch clears dialogPending, and it does so after finishing.
			activity.dialogPending = false;
		}
	}
}
