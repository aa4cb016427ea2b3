/*
 * Compares the status of the latest loan application with the expected status given as parameter
 * 1, and returns whether they are equal.
 */
package com.branevex.condition;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.LoanApplicationDao;
import com.branevex.db.model.LoanApplication;

import java.sql.SQLException;

public class LoanApplicationStatusIs extends BaseCondition {

    /**
     * Log tag used when a query throws SQLException.
     */
    private static String tag = "LoanApplnStatusIs";

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        boolean result = false;

        try {
            LoanApplicationDao loanApplicationDao = DaoFactory.getLoanApplicationDao(connectionSource);

            LoanApplication latestLoanApplication = loanApplicationDao.getLatestLoanApplication();
            String expectedApplicationStatus = getString(1);

            String actualApplicationStatus = null;

            // With no loan application the actual status stays null, and equals against null gives
            // false.
            if (latestLoanApplication != null) {
                actualApplicationStatus = latestLoanApplication.getApplicationStatus();
            }

            // The match is case-sensitive, so statuses that differ only in letter case give false.
            result = (expectedApplicationStatus.equals(actualApplicationStatus));
        } catch (SQLException e) {
            // A SQLException is logged with an empty message, and the result stays false.
            Log.e(tag, "", e);
        }
        return result;
    }

}
