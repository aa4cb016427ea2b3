/*
 * Reports whether the user's PAN needs their input, based on the first investor details row. A PAN
 * number must be stored, its PAN status must not be VALID, and the review status must be CALL USER
 * or WAITING FOR INPUT.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.InvestorDetails;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.List;

public class PanNeedsUserInput extends BaseCondition {
    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        boolean needsUserInput = false;
        try{
            List<InvestorDetails> investorDetailsList = DaoFactory.getInvestorDetailsDao(connectionSource).queryForAll();
            if(investorDetailsList.size() > 0) {
                InvestorDetails investorDetails = investorDetailsList.get(0);
                // No rows, a null row, an empty PAN number or a SQLException leave the result
                // false.
                if (investorDetails != null && StringUtils.isNotEmpty(investorDetails.getPanNo())) {
                    // All matches ignore case. For example, PAN status "pending" with review
                    // status "call user" gives true, while PAN status "valid" gives false whatever
                    // the review status.
                    needsUserInput = (!"VALID".equalsIgnoreCase(investorDetails.getPanStatus())
                            && ("CALL USER".equalsIgnoreCase(investorDetails.getUserDataReviewStatus())
                                    || "WAITING FOR INPUT".equalsIgnoreCase(
                                            investorDetails.getUserDataReviewStatus())));
                }
            }
        }
        catch(SQLException ex){
            //IGNORE
        }

        return needsUserInput;
    }
}
