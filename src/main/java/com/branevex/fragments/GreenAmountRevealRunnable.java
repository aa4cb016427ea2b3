/*
 * Deferred task posted by GreenAccountSummaryFragment.refreshAmount. It reads amountText when it
 * runs, not when it was posted, and shows the hide hint.
 */
package com.branevex.fragments;

import android.view.View;

class GreenAmountRevealRunnable implements Runnable {
	
	final GreenAccountSummaryFragment owner;
	
	GreenAmountRevealRunnable(GreenAccountSummaryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.amountView.setText(owner.amountText);
        owner.hideHintView.setVisibility(View.VISIBLE);
	}
}
