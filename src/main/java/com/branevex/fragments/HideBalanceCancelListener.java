/*
 * Negative-button handler for the hide-balance dialog in the summary header: it logs a "Cancelled"
 * action under the "Hide Balance Summary" event and dismisses the dialog, leaving the balance
 * preference and fields untouched.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.os.Bundle;

import com.branevex.AppUtils;

class HideBalanceCancelListener implements DialogInterface.OnClickListener {
	final SummaryHeaderFragment owner;

	HideBalanceCancelListener(final SummaryHeaderFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		Bundle eventBundle = new Bundle();
		eventBundle.putString("Action", "Cancelled");
		AppUtils.logActivityEvent((com.branevex.activities.BaseActivity) owner.activity, "Hide Balance Summary", eventBundle);
		dialog.dismiss();
	}
}
