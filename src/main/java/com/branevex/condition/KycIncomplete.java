/*
 * Reports whether the first stored investor details row has a review status of exactly "KYC
 * INCOMPLETE". The check is made only once the counter preference for
 * InvestmentApplicationActivity is above zero.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.model.InvestorDetails;
import com.branevex.investment.InvestmentApplicationActivity;

import java.sql.SQLException;
import java.util.List;

public class KycIncomplete extends BaseCondition {
    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        boolean isIncomplete = false;
        try{
            if(AppUtils.getLongPref(context, "count."+ InvestmentApplicationActivity.class.getName(),0L)>0){
                List<InvestorDetails> investorDetailsList = DaoFactory.getInvestorDetailsDao(connectionSource).queryForAll();
                // Only index 0 of queryForAll is examined. No rows, a null row or a SQLException
                // leave the result false.
                if(investorDetailsList.size() > 0) {
                    InvestorDetails investorDetails = investorDetailsList.get(0);
                    if (investorDetails != null) {
                        // The comparison is a case-sensitive equals, so "kyc incomplete" gives
                        // false, unlike the case-insensitive checks in the PAN conditions.
                        isIncomplete = ("KYC INCOMPLETE".equals(investorDetails.getUserDataReviewStatus()));
                    }
                }
            }
        }
        catch(SQLException ex){
            //IGNORE
        }

        return isIncomplete;
    }
}
