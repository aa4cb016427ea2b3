/*
 * Sends toolbar navigation clicks to the host activity's back handling, the same as the hardware
 * back key listener.
 */
package com.branevex.investment.fragments;

import android.view.View;

class ToolbarBackListener implements View.OnClickListener {

	final PanVerificationFragment panFragment;
	
	ToolbarBackListener(PanVerificationFragment fragment) {
		panFragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		panFragment.investmentActivity.onBackPressed();

	}

}
