/*
 * Applies the rating listener's rule on text edits: after each change to the feedback text, the
 * send button is enabled when the text is non-empty or the rating is above zero.
 */
package com.branevex.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.branevex.utils.StringUtils;

class FeedbackTextWatcher implements TextWatcher {
	final SendFeedbackActivity activity;
	
	FeedbackTextWatcher(SendFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		float rating = activity.ratingBar.getRating();
		// Both inputs are rechecked because either one is enough to allow sending, so clearing the
		// text with a rating of 3 keeps the button enabled.
		if (StringUtils.isNotEmpty(activity.feedbackText.getText().toString()) || rating > 0) {
			activity.sendButton.setEnabled(true);
		} else {
			activity.sendButton.setEnabled(false);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after){}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count){}
}
