package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.db.model.InvestorDetails;
import com.branevex.sync.SyncUtils;
import com.branevex.utils.InvestmentUtils;
import com.branevex.utils.StringUtils;

import java.util.List;

/**
 * Fixes the Investor Status if the investor status is not set at all. 
 */
public class PatcherV82 extends BasePatcher {
	
	public static final String TAG = "PatcherV82";
	
	@Override
	public void apply() {
		try {
			String investorStatus = AppUtils.getStringPrefWithDefault(context, "PROPERTY_INVESTOR_STATUS", "");
			// Only an unset or empty stored status is repaired. Any other status, including indeterminant,
			// is left alone.
			if (StringUtils.isEmpty(investorStatus)) {
				//lets look into the database
				List<InvestorDetails> investorDetails = DaoFactory.getInvestorDetailsDao(connectionSource).queryForAll();
				if (investorDetails.size() > 0) {
					//lets look at the pan status
					if ("VALID".equalsIgnoreCase(investorDetails.get(0).getPanStatus())) {
						AppUtils.putStringPref(context, "PROPERTY_INVESTOR_STATUS", "APP_STATUS_ACTIVE");
						InvestmentUtils.refreshActivatedProducts(connectionSource);
					} else {
						AppUtils.putStringPref(context, "PROPERTY_INVESTOR_STATUS", "APP_STATUS_NONE");
					}
				} else {
					// With no investor rows the status is set to indeterminant and onboarding is
					// synced again.
					AppUtils.putStringPref(context, "PROPERTY_INVESTOR_STATUS", "APP_STATUS_INDETERMINANT");
					SyncUtils.syncInvestorOnboarding(context, connectionSource);
				}	
			}
		} catch (Exception ex) {
			Log.e(TAG, "error running the fix for investor status", ex);
		}
	}
}
