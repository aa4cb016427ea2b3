package com.branevex.services;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.branevex.AppUtils;
import com.branevex.client.UserClient;
import com.branevex.db.model.ReferralRedemptionResponse;
import com.branevex.db.model.User;
import com.branevex.sync.SyncUtils;
import com.branevex.utils.StringUtils;

/**
 * Redeems a referral code with the server. Each outcome is reported by a broadcast and by a
 * "Referral Redeemed" event whose bundle carries "result" and "Cause".
 */
public class ReferralRedemptionService extends BaseIntentService {

	public ReferralRedemptionService() {
		super("ReferralRedemptionService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		try {

			// Built first so every event from the main path carries the source extra.
			Bundle bundle = new Bundle();
			bundle.putString("source", 
					intent.getStringExtra("Source"));
			
			// Checked before the code is read, so a failure is broadcast even when no code was
			// given.
			if (!AppUtils.isNetworkConnected(this)) {
				Log.e("ReferralRedemptionService", "No-Connectivity: Referral redemption is not possible");
				Intent redeemFailureIntent = new Intent("ACTION_REFERRAL_REDEEM_FAILED");
				redeemFailureIntent.putExtra("message", "No Internet connectivity");
				sendBroadcast(redeemFailureIntent);
				
				bundle.putString("result", "Fail");
				bundle.putString("Cause", "Not Online");
				AppUtils.logBundleEvent(this, "Referral Redeemed", bundle);
				return;
			}
			String referralCode = intent.getStringExtra("RC_KEY");
			// -1 when the transaction count at init was never stored.
			int txncount = AppUtils.getIntPref(this, "PROPERTY_VALID_TXN_COUNT_AT_INIT", -1);
			int appVersion = AppUtils.getAppVersionCode(this);
			
			Log.e("ReferralRedemptionService", "Requesting referral redemption for {" + referralCode + "/" + txncount +"/" + appVersion + "}");
				
			// With an empty code, no broadcast or event is sent.
			if (StringUtils.isNotEmpty(referralCode)) {

				User user = loadUser();
				UserClient client = new UserClient(this, user);
				ReferralRedemptionResponse response = client.redeemReferralCredit(txncount, referralCode, appVersion);
				if (response == null) {
					Log.e("ReferralRedemptionService", "Referral failed Null response");
				} else {
					Log.e("ReferralRedemptionService", "Referral status: " + (response.isReferralRewarded() ? "Rewarded" : response.getMessage()));
				}
				
				if (response != null && response.isReferralRewarded()) {
					Intent redeemSuccessIntent = new Intent("ACTION_REFERRAL_REDEEM_SUCCESS");
					redeemSuccessIntent.putExtra("in_progress", true);
					sendBroadcast(redeemSuccessIntent);
					
					AppUtils.putBoolPref(this, "referral_redeem_success", true);
					
					// A sync failure is caught here, so a rewarded redemption is still reported as
					// passed.
					try {
						SyncUtils.requestReferralSync(this);
					} catch(Exception ex) {
						Log.e("ReferralRedemptionService", "Failed in referral voucher data sync", ex);
					}
					bundle.putString("Cause", "NA");
					bundle.putString("result", "Pass");
					AppUtils.logBundleEvent(this, "Referral Redeemed", bundle);
					AppUtils.logContextEvent(this, "Referral Redeemed", bundle);
				} else {
					Intent redeemFailureIntent = new Intent("ACTION_REFERRAL_REDEEM_FAILED");
					// A null response gets a generic retry message; otherwise the server's message
					// is shown to the user as is.
					if (response == null) {
						bundle.putString("Cause", "Null Response");
						redeemFailureIntent.putExtra("message", "Redeem failed, Please try later.");
					} else {
						bundle.putString("Cause", response.getMessage());
						redeemFailureIntent.putExtra("message", response.getMessage());
					}
					sendBroadcast(redeemFailureIntent);
					
					bundle.putString("result", "Fail");
					AppUtils.logBundleEvent(this, "Referral Redeemed", bundle);
				}
			}
		} catch(Exception ex) {
		
			Log.e("ReferralRedemptionService", "Failed in referral redemption service", ex);
			Intent redeemFailureIntent = new Intent("ACTION_REFERRAL_REDEEM_FAILED");
			redeemFailureIntent.putExtra("message", "Redeem failed, Please try later.");
			sendBroadcast(redeemFailureIntent);
			
			// A fresh bundle, so exception events do not carry the source extra.
			Bundle bundle = new Bundle();
			bundle.putString("result", "Fail");
			bundle.putString("Cause", "Exception");
			AppUtils.logBundleEvent(this, "Referral Redeemed", bundle);
		} finally {
			finishWakefulIntent(intent);
		}
	}

}
