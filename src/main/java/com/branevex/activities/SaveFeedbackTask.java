/*
 * Saves one feedback record on a background thread while the progress bar is shown, then picks the
 * next screen. doInBackground returns Boolean.FALSE only when the database write throws; a missing
 * connection and a successful save both return null, and onPostExecute treats both as success.
 * After a success, a high rating leads to the rating prompt. Otherwise a thank-you toast is shown,
 * the summary screen may be opened, and the activity finishes.
 */
package com.branevex.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.UserFeedback;
import com.branevex.AppResources.StringIds;

import java.sql.SQLException;

class SaveFeedbackTask extends AsyncTask {
	final SendFeedbackActivity activity;
	final UserFeedback feedback;
	
	SaveFeedbackTask(SendFeedbackActivity activity, UserFeedback feedback) {
		this.activity = activity;
		this.feedback = feedback;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected Object doInBackground(Object... params) {
		ConnectionSource connectionSource = activity.getConnection();
		if (connectionSource == null) {
			return null;
		}
		try {
			DaoFactory.getUserFeedbackDao(connectionSource).createOrUpdate(feedback);
		} catch (SQLException e) {
			Log.e("WhizLib", "error in saving feedback", e);
			return Boolean.FALSE;
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.progressBar.setVisibility(View.GONE);
		if (Boolean.FALSE.equals(result)) {
			Toast.makeText(activity, "Feedback could not be saved", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only ratings strictly above 4 reach the prompt, so a rating of 5 prompts and a rating of
		// 4 does not.
		if (activity.ratingBar.getRating() > 4) {
			activity.promptForRating();
		} else {
			Toast.makeText(activity, activity.getString(StringIds.feedback_thank_you), Toast.LENGTH_SHORT).show();
			if (activity.otherBankSelected) {
				Intent summaryActivity = new Intent(activity, SummaryActivity.class);
				summaryActivity.putExtra("PROPERTY_NODATA_FLOW_NO_BANK_IN_LIST", true);
				// CLEAR_TOP with NEW_TASK brings the summary screen up and removes the screens
				// above it, before this activity is finished.
				summaryActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(summaryActivity);
			}
			activity.finish();
		}
	}
}
