/*
 * Click handler for the banner shown when no investment accounts exist. It opens the investment
 * products screen, then logs a "Green Account" event whose "source" entry is the screen name of
 * the hosting summary activity.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.InvestmentProductsActivity;
import com.branevex.activities.SummaryActivity;

class GreenAccountBannerClickListener implements View.OnClickListener {
	
	final GreenAccountSummaryFragment owner;
	
	GreenAccountBannerClickListener(GreenAccountSummaryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, InvestmentProductsActivity.class);
		owner.activity.startActivity(intent);
		Bundle args = new Bundle();
        // The cast requires the fragment's activity to be a SummaryActivity; with any other host
        // it throws here, after the new screen has already been started.
        args.putString("source", ((SummaryActivity)owner.getActivity()).getScreenName());
        AppUtils.logBundleEvent(owner.activity, "Green Account", args);
	}
}
