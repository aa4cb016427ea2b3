package com.branevex.fragments;

import android.content.DialogInterface;

/**
 * Passed to setPositiveButton so that the dialog creates the positive button at all.
 */
class UpdateClickListener implements DialogInterface.OnClickListener {

	final SetEmailDialogFragment owner;

	UpdateClickListener(SetEmailDialogFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Empty; the positive button's click handling is replaced in onStart()
	}
}
