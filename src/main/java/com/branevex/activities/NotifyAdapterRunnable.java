package com.branevex.activities;

/**
 * Tells the cash screen's adapter its data changed, doing nothing while the adapter is still null.
 */
class NotifyAdapterRunnable implements Runnable {
	final CashTransactionsActivity activity;
	
	NotifyAdapterRunnable(CashTransactionsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
        if (activity.adapter != null) {
		activity.adapter.notifyDataSetChanged();
	    }
    }
}
