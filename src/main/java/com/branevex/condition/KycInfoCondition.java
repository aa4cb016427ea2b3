/*
 * Returns the "kyc.form.info" boolean preference, default false, but only once three gates pass: a
 * positive stored count keyed by "count." plus the InvestmentApplicationActivity class name, a
 * non-null first investor details row, and an attempted video KYC. A failed gate or a SQLException
 * from the details query gives false.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.KycLauncher;
import com.branevex.db.model.InvestorDetails;
import com.branevex.investment.InvestmentApplicationActivity;

import java.sql.SQLException;
import java.util.List;

public class KycInfoCondition extends BaseCondition {

    @Override
    public Object evaluate(Context ctx, ConnectionSource connectionSource) {
        long count = AppUtils.getLongPref(ctx, "count." + InvestmentApplicationActivity.class.getName(),0L);
        if (count > 0L) {
            try {
                List<InvestorDetails> details = DaoFactory.getInvestorDetailsDao(connectionSource).queryForAll();
                if (details.size() > 0 && details.get(0) != null && KycLauncher.getInstance(ctx).hasAttemptedVideoKyc()) {
                    return  AppUtils.getBoolPref(ctx, "kyc.form.info",false);
                }
            } catch (SQLException e) {
                return false;
            }
        }
        return false;
    }
}
