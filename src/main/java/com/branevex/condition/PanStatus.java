/*
 * Returns the PAN status stored on the first investor details row as it is, with no change of
 * case.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.InvestorDetails;

import java.sql.SQLException;
import java.util.List;

public class PanStatus extends BaseCondition {
    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        // "UNKNOWN" remains when no rows exist, the first row is null, or a SQLException is
        // ignored. Otherwise the result is whatever getPanStatus returns.
        String result = "UNKNOWN";
        try{
            List<InvestorDetails> investorDetailsList = DaoFactory.getInvestorDetailsDao(connectionSource).queryForAll();
            if(investorDetailsList.size() > 0) {
                InvestorDetails investorDetails = investorDetailsList.get(0);
                if (investorDetails != null) {
                    result = investorDetails.getPanStatus();
                }
            }
        }
        catch(SQLException ex){
            //IGNORE
        }

        return result;
    }
}
