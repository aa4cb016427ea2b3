/*
 * Scrolls the activity's scroll view all the way to the bottom when run.
 */
package com.branevex.activities;

import android.view.View;

class ScrollDownRunnable implements Runnable {
	
	public void run() {
		activity.scrollView.fullScroll(View.FOCUS_DOWN);
	}
	
	final AddNeoTransactionActivity activity;
	
	ScrollDownRunnable(AddNeoTransactionActivity activity) {
		this.activity = activity;
	}
}
