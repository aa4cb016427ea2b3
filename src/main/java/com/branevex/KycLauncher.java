package com.branevex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.branevex.investment.InvestmentApplicationActivity;
import com.branevex.investment.KYCSinglePageApplicationActivity;
import com.branevex.utils.KycSyncer;
import com.branevex.utils.StringUtils;
import com.j256.ormlite.support.ConnectionSource;

/**
 * Opens the video-KYC application in the page mode chosen by InvestmentUtils.getKycPageMode:
 * SINGLE_PAGE opens KYCSinglePageApplicationActivity, any other mode the multi-page
 * InvestmentApplicationActivity.
 */
public class KycLauncher {

	private final Context context;

	private KycLauncher(Context context) {
		this.context = context;
	}

	public static KycLauncher getInstance(Context context) {
		return new KycLauncher(context);
	}

	/**
	 * True once a video-KYC application has been started and synced (pref set by the KYC screens,
	 * cleared by KycSyncHelper.clearKycData).
	 */
	public boolean hasAttemptedVideoKyc() {
		return AppUtils2.getPrefBoolean(context, "PREF_HAS_VIDEO_KYC_ATTEMPTED", false);
	}

	/**
	 * The full name is used both as the display name and as the first name; no last name is sent.
	 */
	public void launchKyc(String pageMode, String pan, String phone, String email, String fullName, boolean ekycDone) {
		launchKycWithName(pageMode, pan, phone, email, fullName, null, ekycDone);
	}

	public void launchKycWithName(String pageMode, String pan, String phone, String email, String firstName, String lastName,
			boolean ekycDone) {
		Class<?> target = "SINGLE_PAGE".equalsIgnoreCase(pageMode) ? KYCSinglePageApplicationActivity.class
				: InvestmentApplicationActivity.class;
		String name = StringUtils.isEmpty(lastName) ? firstName : firstName + " " + lastName;
		Intent intent = new Intent(context, target);
		intent.putExtra("ARG_PAN", pan);
		intent.putExtra("ARG_FIRST_NAME", firstName);
		intent.putExtra("ARG_LAST_NAME", lastName);
		intent.putExtra("ARG_NAME", name);
		intent.putExtra("ARG_PHONE", phone);
		intent.putExtra("ARG_EMAIL", email);
		intent.putExtra("ARG_EKYC_DONE", ekycDone);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Handles the push tickle "kyc-status-update" by refreshing the investor's KYC status from the
	 * KYC server. Returns false for any other tickle.
	 */
	public boolean handleStatusUpdate(String tickle, ConnectionSource connectionSource) {
		if (!"kyc-status-update".equalsIgnoreCase(tickle)) {
			return false;
		}
		try {
			KycSyncer.sync(context, connectionSource);
		} catch (Exception e) {
			Log.e("KycLauncher", "KYC status update failed", e);
		}
		return true;
	}
}
