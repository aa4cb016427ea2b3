/*
 * Logs an analytics event each time the above-18 checkbox on the PAN screen changes. The event
 * carries the current product's code, English name and A/B variant name, plus the new checked
 * state.
 */
package com.branevex.investment.fragments;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.branevex.AppUtils;

class AgeCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	final PanVerificationFragment panFragment;
	
	AgeCheckedListener(PanVerificationFragment fragment) {
		panFragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Bundle props = new Bundle();
        props.putString("Investment Product Code", panFragment.investmentActivity.getProduct().getCode());
        props.putBoolean("PAN Verification Above 18 Years of Age", isChecked);
        props.putString("Investment Product", panFragment.investmentActivity.getProduct().getEnglishName(panFragment.getActivity()));
        props.putString("Investment Product AB Variant", panFragment.investmentActivity.getProduct().getAbTestVariantEventName());
        // PoliticalCheckedListener and the VALID branch of the fragment's status handler use this
        // same event name, so only the properties tell these events apart.
        AppUtils.logBundleEvent(panFragment.investmentActivity, "Green Account Identity KYC Page", props);

	}

	

}
