/*
 * Returns the user's KYC mode in upper case, taken from the first investor details row only when
 * its PAN status is VALID.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.InvestorDetails;
import com.branevex.utils.StringUtils;

import java.util.List;

public class KycMode extends BaseCondition {
    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        // Stays "UNKNOWN" when there are no rows, the first row is null, the PAN status is
        // anything other than VALID in any letter case, or any exception occurs.
        String kycMode = "UNKNOWN";
        try{
            List<InvestorDetails> investorDetailsList = DaoFactory.getInvestorDetailsDao(connectionSource).queryForAll();
            if(investorDetailsList.size() > 0) {
                InvestorDetails investorDetails = investorDetailsList.get(0);
                if (investorDetails != null) {
                    if ("VALID".equalsIgnoreCase(investorDetails.getPanStatus())) {
                        kycMode = investorDetails.getKycMode();
                        if (StringUtils.isEmpty(kycMode)) {
                            //default when no KYC mode is stored
                            kycMode = "ext";
                        }
                    }
                }
            }
        }
        catch(Exception ex){
            //IGNORE
        }
        // Uppercasing applies to every outcome, so the "ext" default is returned as "EXT" and a
        // stored mode "online" as "ONLINE".
        return kycMode.toUpperCase();
    }
}
