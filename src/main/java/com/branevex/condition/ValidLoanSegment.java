/*
 * Decides loan eligibility from the latest user loan attribute, the active bank accounts, the
 * latest loan applications and cached loan data. The check ends early with false when there is no
 * loan attribute, when an application exists only without filters, or when the filtered
 * application is not in DRAFT. Otherwise the loan multiplier, the product segments and the
 * attribute's loan product come from DataCache, and LoanCalculator.isEligibleForLoan gives the
 * answer.
 */
package com.branevex.condition;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.cache.DataCache;
import com.branevex.db.LoanApplicationDao;
import com.branevex.db.model.LoanApplication;
import com.branevex.db.model.LoanMultiplier;
import com.branevex.db.model.LoanProduct;
import com.branevex.db.model.LoanProductSegment;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserLoanAttribute;
import com.branevex.lending.loan.LoanCalculator;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class ValidLoanSegment extends BaseCondition {

    /**
     * Log tag used when a query throws SQLException.
     */
    private static String tag = "HasValidLoanSegment";

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        boolean result = false;

        try {
            UserLoanAttribute latestUserLoanAttribute = DaoFactory.
                    getUserLoanAttributeDao(connectionSource).getLatest();

            // Without a loan attribute there is no loan product id to look up, so the check stops
            // here.
            if (latestUserLoanAttribute == null) {
                return false;
            }

            boolean hasActiveBankAccounts = false;
            // Only whether this list is non-empty reaches the calculator, passed as a flag.
            List<UserAccount> activeAccounts = DaoFactory.getUserAccountDao(connectionSource).getActiveBankAccountsMVRecognised();
            if (activeAccounts != null && !activeAccounts.isEmpty()) {
                hasActiveBankAccounts = true;
            }

            LoanApplicationDao loanApplicationDao = DaoFactory.getLoanApplicationDao(connectionSource);
            LoanApplication latestFilteredLoanApplication = loanApplicationDao.getLatestLoanApplication();
            LoanApplication latestUnFilteredLoanApplication = loanApplicationDao.getLatestLoanApplicationWithoutFilters();

            // An application seen only by the unfiltered query blocks eligibility, even though the
            // filtered query finds none.
            if (latestFilteredLoanApplication == null && latestUnFilteredLoanApplication != null) {
                return false;
            }

            // A filtered application in any status other than DRAFT, compared ignoring case, also
            // blocks eligibility. A null filtered application is passed on to the calculator as
            // null.
            if (latestFilteredLoanApplication != null && !"DRAFT".equalsIgnoreCase
                    (latestFilteredLoanApplication.getApplicationStatus())) {
                return false;
            }

            // The early returns above skip these cache lookups when the result is already false.
            LoanMultiplier latestLoanMultiplier = DataCache.getInstance(context).getLoanMultiplier(connectionSource);
            Map<Long, LoanProductSegment> latestLoanSegmentMap = DataCache.getInstance(context)
                    .getLoanProductSegments(connectionSource);

            LoanProduct latestLoanProduct = DataCache.getInstance(context).
                    getLoanProduct(connectionSource, latestUserLoanAttribute.getLoanProductId());

            result = LoanCalculator.isEligibleForLoan(latestLoanProduct,latestLoanSegmentMap,
                    latestFilteredLoanApplication,latestUserLoanAttribute,hasActiveBankAccounts,
                    latestLoanMultiplier);


        } catch (SQLException e) {
            // A SQLException is logged with an empty message, and the result stays false.
            Log.e(tag, "", e);
        }
        return result;
    }
}
