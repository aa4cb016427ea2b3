package com.branevex.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the feedback text scroll inside the screen's ScrollView: while a finger is down on it the
 * parent may not take the touch.
 */
class FeedbackTouchListener implements View.OnTouchListener {
	final SendFeedbackActivity activity;

	FeedbackTouchListener(SendFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean released = (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP;
		v.getParent().requestDisallowInterceptTouchEvent(!released);
		return false;
	}
}
