package com.branevex.utils;

import android.content.Context;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils2;
import com.branevex.client.KycClient;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.InvestorDetailsRemarksDao;
import com.branevex.db.KycUserDao;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.InvestorDetailsRemarks;
import com.branevex.db.model.KycUser;

import java.sql.SQLException;
import java.util.List;

public class KycSyncer {

	/**
	 * Refreshes the first stored InvestorDetails row from the server, looked up by its PAN.
	 * Returns null when no KYC user matches the saved id, when no local row exists, or when the
	 * server returns nothing.
	 */
	public static KycSyncStats sync(Context context, ConnectionSource connectionSource) throws SQLException {
		KycSyncStats syncStats = null;
		String kycUserId = AppUtils2.getPrefString(context, "KYC_USER_ID", "");
		KycUserDao kycUserDao = BaseDaoFactory.getInstance().getDao(connectionSource, KycUser.class);
		KycUser kycUser = kycUserDao.queryForId(kycUserId);
		if (kycUser != null) {
			syncStats = new KycSyncStats();
			KycClient kycClient = new KycClient(context, kycUser);
			InvestorDetailsDao investorDetailsDao = BaseDaoFactory.getInstance().getDao(connectionSource,
					InvestorDetails.class);
			List<InvestorDetails> investorDetailsList = investorDetailsDao.queryForAll();
			if (investorDetailsList != null && !investorDetailsList.isEmpty()) {
				InvestorDetails localDetails = investorDetailsList.get(0);
				InvestorDetails serverDetails = kycClient.getKycStatusByPan(localDetails.getPanNo());
				if (serverDetails != null) {
					boolean shouldFixEkyc = KycSyncHelper.isValidEkyc(serverDetails);
					localDetails.setName(serverDetails.getName());
					localDetails.setDateModified(serverDetails.getDateModified());
					localDetails.setPanStatus(serverDetails.getPanStatus());
					localDetails.setFatcaStatus(serverDetails.getFatcaStatus());
					localDetails.setVideoStatus(serverDetails.getVideoStatus());
					localDetails.setPermanentAddressProofStatus(serverDetails.getPermanentAddressProofStatus());
					localDetails.setCorrespondenceAddressProofStatus(serverDetails
							.getCorrespondenceAddressProofStatus());
					localDetails.setSelfieStatus(serverDetails.getSelfieStatus());
					localDetails.setSignatureStatus(serverDetails.getSignatureStatus());
					localDetails.setCancelledChequeStatus(serverDetails.getCancelledChequeStatus());
					localDetails.setPancardStatus(serverDetails.getPancardStatus());
					localDetails.setUserDataReviewStatus(serverDetails.getUserDataReviewStatus());
					localDetails.setKycMode(serverDetails.getKycMode());

					// Applied after the field copy, so its changes are written last.
					if (shouldFixEkyc) {
						localDetails = KycSyncHelper.markAsValidEkyc(localDetails);
					}

					// If pan changed, we should re-create the row
					if (!serverDetails.getPanNo().trim().equalsIgnoreCase(localDetails.getPanNo().trim())) {
						// Deletion must happen before setPanNo so that the row removed is the one
						// under the old PAN.
						investorDetailsDao.delete(localDetails);
						localDetails.setPanNo(serverDetails.getPanNo());
						investorDetailsDao.create(localDetails);
					} else {
						investorDetailsDao.update(localDetails);
					}
					// A valid PAN under video KYC clears the stored flag for an earlier video KYC
					// attempt.
					if ("VALID".equalsIgnoreCase(localDetails.getPanStatus()) &&
							"vkyc".equalsIgnoreCase(localDetails.getKycMode())) {
						AppUtils2.removePref(context, "PREF_HAS_VIDEO_KYC_ATTEMPTED");
					}

					// Only one investor row is synced per call, so this count is never more than
					// 1.
					syncStats.setInvestorDetailsCount(1);

					InvestorDetailsRemarksDao investorDetailsRemarksDao = BaseDaoFactory.getInstance().getDao(
							connectionSource, InvestorDetailsRemarks.class);

					List<InvestorDetailsRemarks> investorDetailsRemarks = serverDetails.getInvestorDetailsRemarks();
					if (investorDetailsRemarks != null && !investorDetailsRemarks.isEmpty()) {
						for (InvestorDetailsRemarks investorDetailsRemark : investorDetailsRemarks) {
							// createOrUpdate lets a repeated sync replace existing remark rows
							// instead of adding copies.
							investorDetailsRemarksDao.createOrUpdate(investorDetailsRemark);
						}
						// Left at 0 when the server sends no remarks.
						syncStats.setInvestorDetailsRemarksCount(investorDetailsRemarks.size());
					}

				} else {
					syncStats = null;
				}

			} else {
				syncStats = null;
			}
		}
		return syncStats;
	}

}
