/*
 * Runs eight independent maintenance steps, each in its own try block, so a failure is logged and
 * the next step still runs. The steps load biller types from the biller_type.json asset, cancel
 * the evening alarm, migrate legacy notification image files and clear the image cache. They also
 * mark the investments.enabled.user property as user specific, recompute bank balance history, and
 * set custom event flags for an existing budget and for submitted KYC details.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.db.AppPropertyDao;
import com.branevex.db.model.AppProperty;
import com.branevex.db.model.BillerType;
import com.branevex.db.model.InvestorDetails;
import com.branevex.receivers.DailyAlarmBroadcastReceiver;
import com.branevex.utils.EncryptedJsonLoader;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.StringUtils;

import java.util.List;

public class PatcherV92 extends BasePatcher {
	
	public static final String TAG = "PatcherV92";
	
	@Override
	public void apply() {
		try {
			EncryptedJsonLoader.loadList(TAG, 
				DaoFactory.getBillerTypeDao(connectionSource), context, 
				"biller_type.json", 
				BillerType.class);
		} catch (Exception ex) {
			Log.e(TAG, "error importing the biller type assets JSON", ex);
		}

		try {
			DailyAlarmBroadcastReceiver.cancelEveningAlarm(context);
		} catch (Exception ex) {
			Log.e(TAG, "error resetting the alarms in PatcherV92", ex);
		}

		//move the NMD image files
		try {
			NotificationUtils.migrateLegacyFiles(context);
		} catch (Exception ex) {
			Log.e(TAG, "error moving NMD image files in PatcherV92", ex);
		}

		try {
			AppUtils.clearImageCache(context);
		} catch (Exception ex) {
			Log.e(TAG, "error removing cache files in PatcherV92", ex);
		}

		try {
			AppPropertyDao appPropertyDao = DaoFactory.getAppPropertyDao(connectionSource);
			AppProperty appProp = appPropertyDao.getProperty("investments.enabled.user");
			// A missing property is skipped; only an existing row is flagged user specific and
			// updated.
			if (appProp != null) {
				appProp.setUserSpecific(true);
				appPropertyDao.update(appProp);
			}
		} catch (Exception ex) {
			Log.e(TAG, "error importing the investment assets JSON", ex);
		}

		try {
			//update the historic balance data
			AppUtils.recomputeBankBalanceHistory(connectionSource);
		} catch (Exception ex) {
			Log.e(TAG, "error while updating historic balance data", ex);
		}

		try {
			// Any nonzero budget setting counts as a budget already set.
			if (AppUtils.getBudgetSetting(context) != 0) {
				AppUtils.putBoolPref(context, "PROPERTY_CUSTOM_MAT_EVENT_" + "BUDGET_SET".toUpperCase(), true);
			}
		} catch (Exception ex) {
			Log.e(TAG, "error while checking if budget is already set", ex);
		}

		try {
			//if the PAN has been already submitted by user
			List<InvestorDetails> investorDetails = DaoFactory.getInvestorDetailsDao(getConnection()).queryForAll();
			// Only the first InvestorDetails row is checked. KYC counts as submitted when the PAN
			// number is non-empty and either the KYC gender is non-empty or the PAN status is
			// VALID, ignoring case.
			if (investorDetails.size() > 0) {
				InvestorDetails details = investorDetails.get(0);
				if (details != null) {
					if (StringUtils.isNotEmpty(details.getPanNo()) && (StringUtils.isNotEmpty(details.getKycGender()) || 
							"VALID".equalsIgnoreCase(details.getPanStatus()))) {
						AppUtils.putBoolPref(context, "PROPERTY_CUSTOM_MAT_EVENT_" + "KYC_SUBMITTED".toUpperCase(), true);
					}
				}
			}
		} catch (Exception ex) {
			Log.e(TAG, "error checking if PAN Status is already submitted/valid", ex);
		}
	}
}
