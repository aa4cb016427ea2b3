/*
 * Positive button of the verification prompt: opens phone verification with request code 1, which
 * SplitGroupsFragment answers by opening group creation on success.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.content.Intent;

import com.branevex.activities.PhoneNumberVerificationActivity;

class VerifyPhoneDialogListener2 implements DialogInterface.OnClickListener {
	final AddGroupButtonListener addButtonListener;

	VerifyPhoneDialogListener2(AddGroupButtonListener listener) {
		addButtonListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(addButtonListener.fragment.getActivity(), PhoneNumberVerificationActivity.class);
		intent.putExtra("source", "Split");
		// Started from the fragment, not the activity, so the result reaches the fragment's
		// onActivityResult.
		addButtonListener.fragment.startActivityForResult(intent, 1);
	}
}
