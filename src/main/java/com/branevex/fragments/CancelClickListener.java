package com.branevex.fragments;

import android.content.DialogInterface;
import android.os.Bundle;

import com.branevex.activities.BaseActivity;

/**
 * Cancels the dialog, then logs a "Cancelled" event with the dialog's source. The host activity
 * must be a BaseActivity.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	
	final BillPaidMarkerDialog owner;

	CancelClickListener(BillPaidMarkerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
        Bundle eventProperties = new Bundle();
        eventProperties.putString("Action", "Cancelled");            
        eventProperties.putString("source", owner.source);
        
        BaseActivity baseActivity = (BaseActivity)owner.getActivity();
        baseActivity.logEvent("Bill Mark as Paid", eventProperties);	    		
	}
}
