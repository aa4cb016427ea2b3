/*
 * Treats a PAN as rejected when the first investor details row has a PAN number, no review status,
 * and a PAN status other than VALID.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.InvestorDetails;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.List;

public class PanRejected extends BaseCondition {
    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        boolean isRejected = false;
        try{
            List<InvestorDetails> investorDetailsList = DaoFactory.getInvestorDetailsDao(connectionSource).queryForAll();
            if(investorDetailsList.size() > 0) {
                InvestorDetails investorDetails = investorDetailsList.get(0);
                if (investorDetails != null && StringUtils.isNotEmpty(investorDetails.getPanNo())) {
                    // The negated isNotEmpty means the review status must be empty. For example,
                    // PAN status "INVALID" with an empty review status gives true, while any
                    // non-empty review status gives false.
                    isRejected = (!StringUtils.isNotEmpty(investorDetails.getUserDataReviewStatus())
                            && !"VALID".equalsIgnoreCase(investorDetails.getPanStatus()));
                }
            }
        }
        catch(SQLException ex){
            //IGNORE
        }

        return isRejected;
    }
}
