/*
 * Reports true if any stored feedback of type "investment_aborted" has a comment containing the
 * English text of either the not_remember_panno or the dont_know_panno string resource. The scan
 * breaks at the first match.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.AppResources;
import com.branevex.db.model.UserFeedback;
import com.branevex.utils.StringUtils;

import java.util.Iterator;

@Deprecated
public class InvestmentAbortedCondition extends BaseCondition {

	@Override
	public Object evaluate(Context ctx, ConnectionSource connectionSource) {
		boolean rc = false;
		try {
			Iterator<UserFeedback> itr = DaoFactory.getUserFeedbackDao(connectionSource).queryForEq("feedback_type", "investment_aborted").iterator();
			while(itr.hasNext()) {
				UserFeedback feedback = itr.next();
				if (StringUtils.isNotEmpty(feedback.getFeedbackComments()) && (feedback.getFeedbackComments().contains(AppUtils.getStringInLocale(ctx, AppResources.StringIds.not_remember_panno, "en")) || feedback.getFeedbackComments().contains(AppUtils.getStringInLocale(ctx, AppResources.StringIds.dont_know_panno,"en")))) {
					rc = true; 
					break;
				}
			}
		} catch (Exception e) {
			// Any exception is swallowed without logging, and the result is false, as it is for no
			// rows or no match.
			rc = false;
		}
		return rc;
	}
}
