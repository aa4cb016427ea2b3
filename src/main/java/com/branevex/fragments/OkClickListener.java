package com.branevex.fragments;

import android.content.DialogInterface;

/**
 * Passed to the builder only so a positive button is created.
 */
class OkClickListener implements DialogInterface.OnClickListener {
	
	final BillPaidMarkerDialog owner;

	OkClickListener(BillPaidMarkerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// handled by the listener set on the positive button in onStart
	}
}
