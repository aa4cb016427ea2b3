/*
 * Refreshes or resets locally stored investment data according to an integer service code in the
 * intent, and reports progress to the caller's ResultReceiver. Each request first sends code 1,
 * then either 2 after the chosen sync steps or 3 with a message under Intent.EXTRA_TEXT. The
 * static status mirrors these codes and is set back to 0 when a request ends, except after a
 * missing service code. Case 80 clears investor tables and preferences through resetInvestorData
 * before it resyncs the investor status. The wakeful intent is finished on every path.
 */
package com.branevex.investment.netio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.AppUtils2;
import com.branevex.db.FolioInvestorDao;
import com.branevex.db.FolioNomineeDetailsDao;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.InvestorDetailsRemarksDao;
import com.branevex.db.KycUserDao;
import com.branevex.db.MutualFundSchemeTxnDao;
import com.branevex.db.RmfDebitCardAddressChangeRequestDao;
import com.branevex.db.RmfDebitCardRequestDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserAccountFolioDao;
import com.branevex.db.UserFolioDao;
import com.branevex.db.model.KycUser;
import com.branevex.db.model.RmfDebitCardAddressChangeRequest;
import com.branevex.db.model.RmfDebitCardRequest;
import com.branevex.resources.StringIds;
import com.branevex.services.BaseIntentService;
import com.branevex.sync.SyncUtils;
import com.branevex.utils.KycSyncer;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.List;

public class UpdateInvestmentDataService extends BaseIntentService {

	/**
	 * Used when the intent carries no receiver, so the send calls always have a target; the base
	 * onReceiveResult ignores what it is sent.
	 */
	private static final ResultReceiver defaultReceiver = new ResultReceiver(new Handler());
	private ResultReceiver receiver;
	// 0 = stopped, 1 = running, 2 = finished, 3 = error
	public static int status = 0;
	/**
	 * -1 means the intent gave no service code; case -1 below handles it.
	 */
	private int serviceType = -1;
	/**
	 * Empty string when the intent has no arg_status extra; only case 78 reads it.
	 */
	public String argStatus;

	public UpdateInvestmentDataService() {
		super(UpdateInvestmentDataService.class.getName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		try {

			receiver = intent.getParcelableExtra("receiver");
			if (receiver == null) {
				receiver = defaultReceiver;
			}

			serviceType = intent.getIntExtra("ARG_TYPE_OF_SERVICE", -1);
			argStatus = intent.hasExtra("arg_status") ? intent.getStringExtra("arg_status") : "";

			Bundle b = new Bundle();

			// Start is announced before the connectivity check, so a caller sees 1 even when the
			// request then ends with 3.
			receiver.send(1, Bundle.EMPTY);
			status = 1;

			// Without a network no sync runs, and the caller gets 3 with the no-connectivity
			// message.
			if (AppUtils.isNetworkConnected(this)) {
				try {
					// A code other than -1, 90, 80, 78 or 79 runs no step and still reports 2 with
					// an empty bundle.
					switch (serviceType) {
						// This return skips the reset to 0 further down, so status keeps the value
						// 3.
						case -1: {
							b.putString(Intent.EXTRA_TEXT, "Please provide one of the service type in bundle");
							status = 3;
							receiver.send(3, b);
							return;
						}
						// update everything
						case 90: {
							// Runs KYC data first, then investor status, products and schemes; an
							// exception in any step skips the rest and is reported as 3 with the
							// exception text.
							KycSyncer.sync(this, getConnection());
							SyncUtils.syncInvestorStatus(this, getConnection());
							SyncUtils.syncInvestmentProducts(this, getConnection());
							SyncUtils.syncMutualFundSchemes(this, getConnection());
							break;
						}
						// wipe local investor data, then resync the investor status
						case 80:
							// Failures here are caught and not rethrown; after the 3 is sent the
							// service returns without sending 2.
							try {
								resetInvestorData();
								SyncUtils.syncInvestorStatus(this, getConnection());
								// Set to APP_STATUS_NONE only when the resync left the
								// indeterminate value that resetInvestorData wrote, or the
								// preference is missing, since that value is also the default.
								if ("APP_STATUS_INDETERMINANT".equalsIgnoreCase(AppUtils.getStringPrefWithDefault(this, "PROPERTY_INVESTOR_STATUS", "APP_STATUS_INDETERMINANT"))) {
									AppUtils.putStringPref(this, "PROPERTY_INVESTOR_STATUS", "APP_STATUS_NONE");
								}
							} catch (Exception e) {
								b.putString(Intent.EXTRA_TEXT, getString(StringIds.msg_failed_to_reset));
								status = 3;
								receiver.send(3, b);
								status = 0;
								return;
							}
							break;
						// store the given investor status and resync
						case 78:
							// An empty or absent argStatus keeps the stored status; both syncs
							// still run.
							if (StringUtils.isNotEmpty(argStatus)) {
								AppUtils.putStringPref(this, "PROPERTY_INVESTOR_STATUS", argStatus);
							}
							SyncUtils.syncInvestorStatus(this, getConnection());
							SyncUtils.syncMutualFundSchemes(this, getConnection());
							break;
						// update after eKYC
						case 79: {
							KycSyncer.sync(this, getConnection());
							SyncUtils.syncInvestmentProducts(this, getConnection());
							SyncUtils.syncMutualFundSchemes(this, getConnection());
							break;
						}
					}
					// On success the bundle carries no text.
					receiver.send(2, b);
					status = 2;
				} catch (Exception e) {
					// The caller gets the exception's toString as the message; status goes to 3
					// here and back to 0 below.
					b.putString(Intent.EXTRA_TEXT, e.toString());
					receiver.send(3, b);
					status = 3;
				}
			} else {
				b.putString(Intent.EXTRA_TEXT, getString(StringIds.error_no_connectivity));
				receiver.send(3, b);
				status = 3;
			}
			status = 0;
		} finally {
			// Runs after the early returns too, and after any exception thrown outside the inner
			// try.
			finishWakefulIntent(intent);
		}
	}

	/**
	 * Deletes investor-related rows table by table, then resets investor preferences. An
	 * SQLException stops it part way, leaving the tables already handled emptied and the
	 * preferences unchanged.
	 */
	private void resetInvestorData() throws SQLException {

		InvestorDetailsDao investorDetailsDao = DaoFactory.getInvestorDetailsDao(getConnection());
		KycUserDao kycUserDao = (KycUserDao) BaseDaoFactory.getInstance().getDao(getConnection(), KycUser.class);
		InvestorDetailsRemarksDao investorDetailsRemarksDao = DaoFactory.getInvestorDetailsRemarksDao(getConnection());
		UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(getConnection());
		UserFolioDao userFolioDao = DaoFactory.getUSerFolioDao(getConnection());
		FolioInvestorDao folioInvestorDao = DaoFactory.getFolioInvestorDao(getConnection());
		FolioNomineeDetailsDao folioNomineeDetailsDao = DaoFactory.getFolioNomineeDetailsDao(getConnection());
		UserAccountFolioDao userAccountFolioDao = DaoFactory.getUserAccountFolioDao(getConnection());
		MutualFundSchemeTxnDao mutualFundSchemeTransactionDao = DaoFactory.getMutualFundSchemeTransactionDao(getConnection());
		RmfDebitCardRequestDao rmfDebitCardRequestDao = (RmfDebitCardRequestDao) BaseDaoFactory.getInstance().getDao(getConnection(), RmfDebitCardRequest.class);
		RmfDebitCardAddressChangeRequestDao rmfDebitCardAddressChangeRequestDao = (RmfDebitCardAddressChangeRequestDao) BaseDaoFactory.getInstance().getDao(getConnection(), RmfDebitCardAddressChangeRequest.class);

		// Each table is queried first, and delete is called only for a non-empty list; the logged
		// number is what delete returns.
		List allKycUsers = kycUserDao.queryForAll();
		if (allKycUsers != null && !allKycUsers.isEmpty()) {
			Log.e("UIDS", "Deleted kycUsers count " + kycUserDao.delete(allKycUsers));
		}

		List allInvestors = investorDetailsDao.queryForAll();
		if (allInvestors != null && !allInvestors.isEmpty()) {
			Log.e("UIDS", "Deleted investors count " + investorDetailsDao.delete(allInvestors));
		}

		// Uses getAllInvestmentAccounts rather than queryForAll, so only the accounts that method
		// returns are deleted.
		List allUserAccount = userAccountDao.getAllInvestmentAccounts();
		if (allUserAccount != null && !allUserAccount.isEmpty()) {
			Log.e("UIDS", "Deleted UserAccount count " + userAccountDao.delete(allUserAccount));
		}

		List allUserFolios = userFolioDao.queryForAll();
		if (allUserFolios != null && !allUserFolios.isEmpty()) {
			Log.e("UIDS", "Deleted UserFolio count " + userFolioDao.delete(allUserFolios));
		}

		List allFolioInvestorDetails = folioInvestorDao.queryForAll();
		if (allFolioInvestorDetails != null && !allFolioInvestorDetails.isEmpty()) {
			Log.e("UIDS", "Deleted FolioInvestorDetails count " + folioInvestorDao.delete(allFolioInvestorDetails));
		}

		List allFolioNomineeDetails = folioNomineeDetailsDao.queryForAll();
		if (allFolioNomineeDetails != null && !allFolioNomineeDetails.isEmpty()) {
			Log.e("UIDS", "Deleted FolioNomineeDetails count " + folioNomineeDetailsDao.delete(allFolioNomineeDetails));
		}

		List allUserAccountFolios = userAccountFolioDao.queryForAll();
		if (allUserAccountFolios != null && !allUserAccountFolios.isEmpty()) {
			Log.e("UIDS", "Deleted UserAccountFolio count " + userAccountFolioDao.delete(allUserAccountFolios));
		}

		List allSchemeTxns = mutualFundSchemeTransactionDao.queryForAll();
		if (allSchemeTxns != null && !allSchemeTxns.isEmpty()) {
			Log.e("UIDS", "Deleted MutualFundSchemeTransaction count " + mutualFundSchemeTransactionDao.delete(allSchemeTxns));
		}

		List allRemarks = investorDetailsRemarksDao.queryForAll();
		if (allRemarks != null && !allRemarks.isEmpty()) {
			Log.e("UIDS", "Deleted InvestorDetailsRemarks count " + investorDetailsRemarksDao.delete(allRemarks));
		}

		List debitCardRequests = rmfDebitCardRequestDao.queryForAll();
		if (debitCardRequests != null && !debitCardRequests.isEmpty()) {
			Log.e("UIDS", "Deleted InvestorDetailsRemarks count " + rmfDebitCardRequestDao.delete(debitCardRequests));
		}

		List debitCardAddRequests = rmfDebitCardAddressChangeRequestDao.queryForAll();
		if (debitCardAddRequests != null && !debitCardAddRequests.isEmpty()) {
			Log.e("UIDS", "Deleted InvestorDetailsRemarks count " + rmfDebitCardAddressChangeRequestDao.delete(debitCardAddRequests));
		}

		// Setting the status to indeterminate lets case 80 tell, after the resync, whether the
		// server replaced it; the listed KYC preferences are then removed.
		AppUtils.putStringPref(this, "PROPERTY_INVESTOR_STATUS", "APP_STATUS_INDETERMINANT");
		AppUtils2.removePref(this, "PREF_HAS_VIDEO_KYC_ATTEMPTED");
		AppUtils2.removePref(this, "KYC_USER_ID");
		AppUtils2.removePref(this, "PREF_KYC_APPLICANT_STATUS");
		AppUtils2.removePref(this, "EKYC_RESULT_DATA");
		AppUtils2.removePref(this, "EKYC_MFKYC_DATA");
		AppUtils2.removePref(this, "UPGRADE_VKYC_DATA");

	}
}
