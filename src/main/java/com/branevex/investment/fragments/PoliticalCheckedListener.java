/*
 * Logs an analytics event each time the political-person checkbox on the PAN screen changes. The
 * event carries the product code, English name and A/B variant name with the new state. Only
 * logging happens here; onProceedClicked reads the checkbox itself when it picks the RPEP or NA
 * code.
 */
package com.branevex.investment.fragments;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.branevex.AppUtils;

class PoliticalCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	final PanVerificationFragment panFragment;
	
	PoliticalCheckedListener(PanVerificationFragment fragment) {
		panFragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Bundle props = new Bundle();
        props.putString("Investment Product Code", panFragment.investmentActivity.getProduct().getCode());
        props.putBoolean("PAN Verification Related to Political Person", isChecked);
        props.putString("Investment Product", panFragment.investmentActivity.getProduct().getEnglishName(panFragment.getActivity()));
        props.putString("Investment Product AB Variant", panFragment.investmentActivity.getProduct().getAbTestVariantEventName());
        // The event name matches AgeCheckedListener's, so the boolean property key shows which
        // checkbox changed.
        AppUtils.logBundleEvent(panFragment.investmentActivity, "Green Account Identity KYC Page", props);

	}

	

}
