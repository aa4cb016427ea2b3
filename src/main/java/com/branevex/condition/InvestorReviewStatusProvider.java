/*
 * Returns the stored user-data review status as a string, but only after a video KYC attempt has
 * been recorded. It reads the first investor-details row; when that fails, or on any exception, it
 * returns "UNKNOWN".
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.KycLauncher;
import com.branevex.db.model.InvestorDetails;
import com.branevex.utils.StringUtils;

import java.util.List;

public class InvestorReviewStatusProvider extends BaseCondition {

    @Override
	public Object evaluate(Context context, ConnectionSource connectionSource) {
        try {
            if (KycLauncher.getInstance(context).hasAttemptedVideoKyc()){

                List<InvestorDetails> investorDetailses = DaoFactory.getInvestorDetailsDao(connectionSource).queryForAll();
                if (investorDetailses.size() > 0) {
                    // Only the first row from queryForAll is consulted, and any further rows are
                    // ignored.
                    InvestorDetails details = investorDetailses.get(0);
                    if (details != null && StringUtils.isNotBlank(details.getUserDataReviewStatus())) {
                        return details.getUserDataReviewStatus();
                    }
                }
            }

        }catch (Exception ex) {
        }
        return "UNKNOWN".toUpperCase();
    }
}
