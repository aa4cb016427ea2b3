/*
 * Posts a batch of feedback entries and returns what the server sends back, as an empty list on a
 * null reply or any error.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.User;
import com.branevex.db.model.UserFeedback;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UserFeedbackClient extends BaseClient {

	public UserFeedbackClient(Context context, User user) {
		super(context, user);
	}	
	
	public List<UserFeedback> addUserFeedbacks(List<UserFeedback> userFeedbacks) {
		Log.i("UserFeedbackClient", "adding user feedbacks for user (userKey = " + user.getId() + ")");
		
		List<UserFeedback> result;
		
		try {
			// The list goes as an Object array from toArray; a null list throws here and is
			// caught, giving an empty result.
			UserFeedback[] userFeedbackArray = post("userfeedbacks", userFeedbacks.toArray(), UserFeedback[].class);
			
			if (userFeedbackArray != null) {
				result = Arrays.asList(userFeedbackArray);
			} else {
				result = Collections.emptyList();
			}
			
		} catch (Exception e) {
			Log.e("UserFeedbackClient", "error posting", e);
			result = Collections.emptyList();
		}
		
		Log.i("UserFeedbackClient", "saved user feedbacks, count: " + result.size());
		
		return result;
	}
}
