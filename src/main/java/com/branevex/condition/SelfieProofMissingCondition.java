/*
 * Reports true when the "kyc.form.selfie" preference is true and "selfie_proof.jpg" is absent from
 * the KYC directory. The same gates come first: a positive stored count keyed by "count." plus the
 * InvestmentApplicationActivity class name, a non-null first investor details row and an attempted
 * video KYC. A failed gate, an existing file or a SQLException gives false.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.KycLauncher;
import com.branevex.db.model.InvestorDetails;
import com.branevex.investment.InvestmentApplicationActivity;
import com.branevex.utils.InvestmentUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

public class SelfieProofMissingCondition extends BaseCondition {

    @Override
    public Object evaluate(Context ctx, ConnectionSource connectionSource) {
        long count = AppUtils.getLongPref(ctx, "count." + InvestmentApplicationActivity.class.getName(),0L);
        if (count > 0L) {
            try {
                List<InvestorDetails> details = DaoFactory.getInvestorDetailsDao(connectionSource).queryForAll();
                if (details.size() > 0 && details.get(0) != null && KycLauncher.getInstance(ctx).hasAttemptedVideoKyc()) {
                    // The preference defaults to false, so an unset flag skips the file check.
                    if (AppUtils.getBoolPref(ctx, "kyc.form.selfie",false)) {
                        File fl = new File(InvestmentUtils.kycDirectory + "selfie_proof.jpg");
                        if (!(fl.exists())) {
                            return true;
                        }
                    }
                }
            } catch (SQLException e) {
                return false;
            }
        }
        return false;
    }
}
