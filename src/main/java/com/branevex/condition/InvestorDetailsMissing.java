/*
 * True only when the counter preference for InvestmentActivity is above zero and the investor
 * details table has no rows.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.model.InvestorDetails;
import com.branevex.investment.InvestmentActivity;

import java.sql.SQLException;
import java.util.List;

public class InvestorDetailsMissing extends BaseCondition {
    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        boolean isMissing = false;
        try{
            // When the counter is zero the table is never queried and the result is false. A
            // SQLException also yields false.
            if(AppUtils.getLongPref(context, "count."+ InvestmentActivity.class.getName(),0L)>0){
                List<InvestorDetails> investorDetailsList = DaoFactory.getInvestorDetailsDao(connectionSource).queryForAll();
                if(investorDetailsList.isEmpty()){
                    isMissing = true;
                }
            }
        }
        catch(SQLException ex){
            //IGNORE
        }

        return isMissing;
    }
}
