/*
 * Click handler for the split summary card that opens the all-accounts screen with the
 * PROPERTY_SHOW_SPLIT extra set to true.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.AllAccountDetailsActivity;

class SplitSummaryClickListener implements View.OnClickListener {
	final SplitSummaryFragment owner;

	SplitSummaryClickListener(final SplitSummaryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {

		Intent intent = new Intent(owner.getActivity(), AllAccountDetailsActivity.class);
		intent.putExtra("PROPERTY_SHOW_SPLIT", true);
		owner.startActivity(intent);
	}
}
