/*
 * Forwards a hardware back key release on the fragment's root view to the host activity's back
 * handling.
 */
package com.branevex.investment.fragments;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener2 implements View.OnKeyListener {

	final PanVerificationFragment panFragment;
	
	BackKeyListener2(PanVerificationFragment fragment) {
		panFragment = fragment;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		// Acting only on ACTION_UP gives one onBackPressed call per press, not one for each down
		// and up event.
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
		    panFragment.investmentActivity.onBackPressed();
		    return true;
		}
		return false;
	}

}
