package com.branevex.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Scrolls the form to its bottom when the notes field is touched, so the field stays in view
 * above the keyboard. The touch itself still goes on to the field.
 */
class NotesTouchListener implements View.OnTouchListener {
	public boolean onTouch(View view, MotionEvent event) {
		activity.scrollView.postDelayed(new ScrollDownRunnable(activity), 300);
		return false;
	}

	final AddNeoTransactionActivity activity;

	NotesTouchListener(AddNeoTransactionActivity activity) {
		this.activity = activity;
	}
}
