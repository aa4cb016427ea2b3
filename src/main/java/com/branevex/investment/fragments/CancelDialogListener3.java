/*
 * Handles the Cancel button of the PAN-already-linked dialog by dismissing it and finishing the
 * host investment activity, which abandons the flow.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class CancelDialogListener3 implements android.content.DialogInterface.OnClickListener {

	final PanVerificationFragment panFragment;
	
	CancelDialogListener3(PanVerificationFragment fragment) {
		panFragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        panFragment.investmentActivity.finish();
	}
}
