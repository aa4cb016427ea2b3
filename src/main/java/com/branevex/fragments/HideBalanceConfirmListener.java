/*
 * Positive-button handler for the hide-balance dialog: it logs the choice, saves the hide flag,
 * and redraws the header so the balance shows masked.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.os.Bundle;

import com.branevex.AppUtils;
import com.branevex.activities.SummaryActivity;

class HideBalanceConfirmListener implements DialogInterface.OnClickListener {
	final SummaryHeaderFragment owner;

	HideBalanceConfirmListener(final SummaryHeaderFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		Bundle eventBundle = new Bundle();
		eventBundle.putString("Action", "Yes");
		AppUtils.logActivityEvent((com.branevex.activities.BaseActivity) owner.activity, "Hide Balance Summary", eventBundle);
		// Saved because loadDataInBackground rereads this key on every load, so the balance stays
		// hidden on later refreshes; the field is also set since updateSummary reads it directly.
		owner.prefs.edit().putBoolean("protect_balance_income", true).apply();
		owner.protectBalance = true;
		owner.updateSummary();
		if (owner.getActivity() != null){
			((SummaryActivity) owner.getActivity()).onLoadFailed();
		}
		dialog.dismiss();

	}
}
