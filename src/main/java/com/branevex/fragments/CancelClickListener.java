package com.branevex.fragments;

import android.content.DialogInterface;
import android.os.Bundle;

import com.branevex.activities.BaseActivity;

/**
 * Cancels the dialog, then logs a "Cancelled" event with the dialog's source. The host activity
 * must be a BaseActivity.
 * Built for an SmsBankingDialog: cancelling fires the dialog's cancel handling. The event is
 * logged only when an account is known.
 * Built for a BillerTypeDialog: logs the cancellation with its source, then cancels the dialog.
 * Built for SettingsFragment: a button listener that only closes its dialog.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	
	final BillPaidMarkerDialog owner;

	final SmsBankingDialog dialog;

	final BillerTypeDialog fragment;

	final SettingsFragment settings;

	CancelClickListener(BillPaidMarkerDialog owner) {
		this.owner = owner;
		this.dialog = null;
		this.fragment = null;
		this.settings = null;
	}

	CancelClickListener(SmsBankingDialog d) {
		this.owner = null;
		dialog = d;
		this.fragment = null;
		this.settings = null;
	}

	CancelClickListener(BillerTypeDialog billertypedialog) {
		this.owner = null;
		this.dialog = null;
		fragment = billertypedialog;
		this.settings = null;
	}

	CancelClickListener(SettingsFragment settings) {
		this.owner = null;
		this.dialog = null;
		this.fragment = null;
		this.settings = settings;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		if (dialog != null) {
			onSmsBankingCancel(dialogInterface);
			return;
		}
		if (fragment != null) {
			onBillerTypeCancel(dialogInterface);
			return;
		}
		if (settings != null) {
			dialogInterface.dismiss();
			return;
		}
		dialogInterface.cancel();
        Bundle eventProperties = new Bundle();
        eventProperties.putString("Action", "Cancelled");            
        eventProperties.putString("source", owner.source);
        
        BaseActivity baseActivity = (BaseActivity)owner.getActivity();
        baseActivity.logEvent("Bill Mark as Paid", eventProperties);	    		
	}

	private void onSmsBankingCancel(DialogInterface dialogFace) {
            if (dialogFace != null) {
                dialogFace.cancel();
            }
            if (dialog.account != null) {
                Bundle params = new Bundle();
                params.putString("Bank", dialog.account.getBankName());
                params.putString("Action", "Cancelled");
                ((BaseActivity) dialog.getActivity()).logEvent("SMS Banking", params);
            }
	}

	private void onBillerTypeCancel(DialogInterface dialoginterface) {
        Bundle bundle = new Bundle();
        bundle.putString("Action", "Cancelled");
        bundle.putString("source", fragment.source);
        fragment.getBaseActivity().logEvent("Add Biller", bundle);
        // cancel() also dismisses the dialog.
        dialoginterface.cancel();
	}
}
