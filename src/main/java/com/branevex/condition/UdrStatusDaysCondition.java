/*
 * Returns the whole days elapsed since the UDR status in the first investor details row changed.
 * It returns -1 when there is no row or no date, when the time is not positive or not yet past, or
 * when an exception is thrown.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.model.InvestorDetails;

import java.util.List;

public class UdrStatusDaysCondition extends BaseCondition{
    String udrDaysLabel = "DaysInUDRStatus";

    @Override
    public Object evaluate(Context context, ConnectionSource dbSource) {

        try {
            InvestorDetailsDao dao = DaoFactory.getInvestorDetailsDao(dbSource);
            List<InvestorDetails> details = dao.queryForAll();
            if(details.size() > 0 ) {
                InvestorDetails investorDetails = details.get(0);
                if(investorDetails != null && investorDetails.getDateUDRStatusModified() != null) {
                    long udrModTime = investorDetails.getDateUDRStatusModified().getTime();
                    // For a change 1 day and 23 hours ago, 169,200,000 ms divided by 86,400,000
                    // gives 1. The count is boxed as a Long, and the fallback -1 as an Integer.
                    if(udrModTime > 0 && System.currentTimeMillis() > udrModTime)
                        return (System.currentTimeMillis() - udrModTime)/(24 * 60 * 60 * 1000);
                }
            }
        }

        catch(Exception ex) {
        }

        return -1 ;
    }
}
