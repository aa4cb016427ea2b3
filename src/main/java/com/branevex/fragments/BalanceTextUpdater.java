/*
 * Posted runnable that copies the header fragment's current balanceText into its bank balance
 * view.
 */
package com.branevex.fragments;

class BalanceTextUpdater implements Runnable {
	final SummaryHeaderFragment owner;

	BalanceTextUpdater(final SummaryHeaderFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.bankBalanceView.setText(owner.balanceText);
	}
}
