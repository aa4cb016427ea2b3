/*
 * Deferred task posted by IncomeSummaryFragment.refreshAmount. It reads totalText at run time, so
 * a maskAmount call made in between wins, and it shows the hide hint.
 */
package com.branevex.fragments;

import android.view.View;

class IncomeAmountRevealRunnable implements Runnable {
	
	final IncomeSummaryFragment owner;
	
	IncomeAmountRevealRunnable(IncomeSummaryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.totalView.setText(owner.totalText);
        owner.hideHintView.setVisibility(View.VISIBLE);
	}
}
