/*
 * Keeps the feedback send button in step with the rating bar: after each rating change, the button
 * is enabled only if there is feedback text or a rating above zero.
 */
package com.branevex.activities;

import android.widget.RatingBar;

import com.branevex.utils.StringUtils;

class FeedbackRatingListener implements RatingBar.OnRatingBarChangeListener {
	final SendFeedbackActivity activity;
	
	FeedbackRatingListener(SendFeedbackActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		if (StringUtils.isNotEmpty(activity.feedbackText.getText().toString()) || rating > 0) {
			activity.sendButton.setEnabled(true);
		} else {
			activity.sendButton.setEnabled(false);
		}
	}
}
