/*
 * Click handler that only calls dumpSharedPrefs on the feedback activity; it does not save or send
 * the feedback itself.
 */
package com.branevex.activities;

import android.view.View;

class SendFeedbackClickListener implements View.OnClickListener {
	final SendFeedbackActivity activity;

	SendFeedbackClickListener(SendFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dumpSharedPrefs();
	}
}
