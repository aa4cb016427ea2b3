/*
 * True when the latest user loan attribute exists and has its show-survey flag set. A missing
 * record or a SQLException, which is logged under the class's simple name, gives false.
 */
package com.branevex.condition;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.UserLoanAttribute;

import java.sql.SQLException;

public class LoanSurveyCondition extends BaseCondition {

    /**
     * Log tag used by the error path below.
     */
    private static String TAG = LoanSurveyCondition.class.getSimpleName();

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        try {
            UserLoanAttribute latest = DaoFactory.getUserLoanAttributeDao(connectionSource).getLatest();
            return latest != null && latest.isShowSurvey();
        } catch (SQLException e) {
            Log.e(TAG, "", e);
        }
        return false;
    }
}
