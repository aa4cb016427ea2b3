/*
 * Logs a touch event each time the PAN field gains focus; losing focus logs nothing. Unlike the
 * other events on this screen, this one sends an empty property bundle.
 */
package com.branevex.investment.fragments;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;

class PanFocusListener implements View.OnFocusChangeListener {

    final PanVerificationFragment panFragment;

    PanFocusListener(PanVerificationFragment fragment) {
		panFragment = fragment;
	}

	@Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            Bundle props = new Bundle();
            AppUtils.logBundleEvent(panFragment.investmentActivity, "Green Account Identity Page Touch Pan", props);
        }
    
    }
}
