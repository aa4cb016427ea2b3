/*
 * Click handler for the populated summary card. It logs a "Touch Green Account" event with an
 * empty bundle, then starts the investment products screen through the fragment.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.InvestmentProductsActivity;

class GreenAccountClickListener implements View.OnClickListener {
	
	final GreenAccountSummaryFragment owner;
	
	GreenAccountClickListener(GreenAccountSummaryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Bundle data = new Bundle();
        AppUtils.logBundleEvent(owner.activity, "Touch Green Account", data);
        Intent intent = new Intent(owner.getActivity(), InvestmentProductsActivity.class);
        // Starting through the fragment rather than the activity requires the fragment to still be
        // attached when the click arrives.
        owner.startActivity(intent);
	}
}
