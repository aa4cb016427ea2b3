package com.branevex.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.branevex.AppUtils2;
import com.branevex.db.model.InvestorDetails;
import com.branevex.resource.ResourceIds;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class KycUtils {
	
	/**
	 * Resolved once, when the class loads. Every proof file is looked up by name under this
	 * folder.
	 */
	public static String kycDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "KYC_Documents" + File.separator;
	
	/**
	 * Picks an item with probability weight divided by the total weight. The weights must sum to a
	 * positive int, or nextInt throws. Example: weights 1 and 3 give sum 4; index 0 picks the
	 * first item and indexes 1 to 3 pick the second, so the second wins 3 times in 4.
	 */
	protected static Object pickWeighted(List<WeightedItem> itemsWithWeights) {
	    // Compute the total weight of all items together
	    int sum = 0;
	    for (WeightedItem item : itemsWithWeights) {
	        sum += item.weight;
	    }
	    // Now choose a random item
	    int index = new Random().nextInt(sum);
	    sum = 0;
	    for (WeightedItem item : itemsWithWeights) {
	        sum += item.weight;
	        if (index < sum) return item.getItem();
	    }
	    return null;
	}
	
	public static Calendar getCalendar(final Date dt) {
		final Calendar cal = Calendar.getInstance();
		cal.setTime(dt);

		return cal;
	}
	
	public static int getRequiredDocumentCount() {
		return 6;
	}
	
	/**
	 * Checks the same six categories as getRequiredDocumentCount. The two address files count as
	 * one category, which is missing if either file is absent.
	 */
	public static int countMissingProofs() {
		int missingCount = 0;

		if (Uri.EMPTY.equals(getProofUri("pan_proof"))) {
			missingCount++;
		}
		if (Uri.EMPTY.equals(getProofUri("chque_proof"))) {
			missingCount++;
		}
		if (Uri.EMPTY.equals(getProofUri("address_proof"))
				|| Uri.EMPTY.equals(getProofUri("address_proof2"))) {
			missingCount++;
		}
		if (Uri.EMPTY.equals(getProofUri("signature_proof"))) {
			missingCount++;
		}
		if (Uri.EMPTY.equals(getProofUri("selfie_proof"))) {
			missingCount++;
		}
		if (Uri.EMPTY.equals(getProofUri("verification_video", ".mp4"))) {
			missingCount++;
		}

		return missingCount;
	}

	/**
	 * Counts seven status fields, so the result can reach 7. A null or any other status counts as
	 * not rejected.
	 */
	public static int countRejectedProofs(final InvestorDetails params) {
		int missingCount = 0;

		if (isRejected(params.getPancardStatus())) {
			missingCount++;
		}
		if (isRejected(params.getCancelledChequeStatus())) {
			missingCount++;
		}
		if (isRejected(params.getCorrespondenceAddressProofStatus())) {
			missingCount++;
		}
		if (StringUtils.isNotEmpty(params.getPermanentAddressProofStatus()) &&
				params.getPermanentAddressProofStatus().equalsIgnoreCase("REJECTED")) {
			if (isRejected(params.getPermanentAddressProofStatus())) {
				missingCount++;
			}
		}
		if (isRejected(params.getSignatureStatus())) {
			missingCount++;
		}
		if (isRejected(params.getSelfieStatus())) {
			missingCount++;
		}
		if (isRejected(params.getVideoStatus())) {
			missingCount++;
		}

		return missingCount;
	}
	
	private static boolean isRejected(final String status) {
		return "REJECTED".equalsIgnoreCase(status);
	}
	
	/**
	 * Uses the .jpg suffix by default; the video proof passes .mp4 explicitly.
	 */
	public static Uri getProofUri(final String proofName) {
		return getProofUri(proofName, ".jpg");
	}

	/**
	 * Returns Uri.EMPTY, never null, for an absent file; countMissingProofs compares against that
	 * value.
	 */
	public static Uri getProofUri(final String proofName, String fileSuffix) {
		final File proofFile = new File(kycDirectory + proofName + fileSuffix);
		if (proofFile.exists()) {
			return Uri.fromFile(proofFile);
		}

		return Uri.EMPTY;
	}
	
	public static String getServerUrl(final Context ctx) {
		final String vkycUrl = ctx.getResources().getString(ResourceIds.vkyc_server_url);
		// Falls back to the KYC service below the app's base URL when the resource string is empty.
		return AppUtils2.buildApiUrl(StringUtils.isEmpty(vkycUrl) ? com.branevex.AppUtils.baseUrl + "/kyc"
				: vkycUrl);
	}
}
