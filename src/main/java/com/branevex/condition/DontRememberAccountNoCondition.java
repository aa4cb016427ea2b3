/*
 * Reports true if any stored user feedback of type "investment_payment_aborted" has a comment
 * containing the English text of the dont_rem_accno string resource. Rows are scanned in query
 * order and the first match returns at once; no rows or no match give false.
 */
package com.branevex.condition;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.AppResources;
import com.branevex.db.model.UserFeedback;
import com.branevex.utils.StringUtils;

import java.util.Iterator;

@Deprecated
public class DontRememberAccountNoCondition extends BaseCondition {
    private static final String logTag = DontRememberAccountNoCondition.class.getSimpleName();

	@Override
	public Object evaluate(Context ctx, ConnectionSource connectionSource) {
		try {
            // The query filters on the feedback_type column with an exact value.
            Iterator<UserFeedback> itr = DaoFactory.getUserFeedbackDao(connectionSource).queryForEq("feedback_type", "investment_payment_aborted").iterator();
            while(itr.hasNext()) {
                UserFeedback feedback = itr.next();
                // comments are matched against the English text of the option
                if (StringUtils.isNotEmpty(feedback.getFeedbackComments())
                        && feedback.getFeedbackComments().contains(AppUtils.getStringInLocale(ctx, AppResources.StringIds.dont_rem_accno, "en"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception, not only SQLException, is logged here and the method falls through to
            // false.
            Log.e(logTag, "error in condition DontRememberAccountNo:", e);
        }
        return false;
    }

}
