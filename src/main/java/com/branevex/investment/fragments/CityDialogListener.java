/*
 * Copies the city picked in the fragment's list dialog into its city field, using which as an
 * index into the fragment's cities array.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class CityDialogListener implements android.content.DialogInterface.OnClickListener {

	final PanVerificationFragment panFragment;
	
	CityDialogListener(PanVerificationFragment fragment) {
		panFragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        panFragment.cityEdit.setText(panFragment.cities[which]);
	}
}
