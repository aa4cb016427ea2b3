/*
 * Coordinates KYC data between the server client, the local ORMLite tables and the shared KYC file
 * directory. Server calls go through KycClient: buildKycUser registers a user, syncInvestorDetails
 * fetches details and isKycSubmitted checks for withdrawal. saveKycUser, saveInvestorDetails and
 * saveRemarks store the results in the tables. saveDetailImages writes the returned images and
 * video to the KYC directory and can also fill an in-memory asset map. clearKycData undoes this
 * work, and isValidEkyc with markAsValidEkyc keeps an ekyc status from being lost when stored
 * details are overwritten.
 */
package com.branevex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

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

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class KycSyncHelper {

    /**
     * Deletes only investor rows whose KYC mode is not "ekyc", ignoring case, with a null mode
     * counting as not ekyc; each goes together with its remarks, looked up by PAN. With reset, the
     * stored KYC users and the user id preference are removed too. The applicant status and video
     * attempt preferences are reset in every case. A failure to delete the directory is logged
     * rather than thrown, while database errors propagate.
     */
    public static void clearKycData(Context mContext, ConnectionSource connectionSource, boolean reset) throws SQLException {

        InvestorDetailsDao investorDetailsDao = BaseDaoFactory.getInstance().getDao(connectionSource, InvestorDetails.class);
        InvestorDetailsRemarksDao investorDetailsRemarksDao = BaseDaoFactory.getInstance().getDao(connectionSource, InvestorDetailsRemarks.class);
        List<InvestorDetails> investorDetails = investorDetailsDao.queryForAll();
        if(investorDetails != null && investorDetails.size() > 0) {
            for(InvestorDetails investorDetailsItem : investorDetails) {
                if(!"ekyc".equalsIgnoreCase(investorDetailsItem.getKycMode())) {
                    investorDetailsDao.delete(investorDetailsItem);
                    List<InvestorDetailsRemarks> investorDetailsRemarksList = investorDetailsRemarksDao.getAllForPanOrderedDesc(investorDetailsItem.getPanNo());
                    if(investorDetailsRemarksList!=null && !investorDetailsRemarksList.isEmpty()){
                        investorDetailsRemarksDao.delete(investorDetailsRemarksList);
                    }
                }
            }
        }
        if (reset) {
            KycUserDao kycUserDao = BaseDaoFactory.getInstance().getDao(connectionSource, KycUser.class);
            List<KycUser> users = kycUserDao.queryForAll();
            if (users != null && users.size() > 0) {
                kycUserDao.delete(users);
            }
            AppUtils2.removePref(mContext, "KYC_USER_ID");
        }
        AppUtils2.putPrefString(mContext, "PREF_KYC_APPLICANT_STATUS", "KYC_APPLICANT_STATUS_INDETERMINANT");
        AppUtils2.putPrefBoolean(mContext, "PREF_HAS_VIDEO_KYC_ATTEMPTED", false);

        try {
            AppUtils.deleteRecursively(new File(KycUtils.kycDirectory));
        } catch (Exception e) {
            Log.e("BackendHelper", "Failed to delete kyc directory : ", e);
        }
    }

    /**
     * Copies only the identity fields and ekyc flag from the input and fills in app and device
     * details itself, so other fields of the input are not sent. The client is built with the
     * input user, and the returned user is the one from connectUser, with its private key taken
     * from getPrivateKeyOnCreate.
     */
    public static KycUser buildKycUser(Context context, KycUser kycUser) {
        KycUser kycUser1 = new KycUser();
        kycUser1.setUsername(kycUser.getUsername());
        kycUser1.setFirstName(kycUser.getFirstName());
        kycUser1.setLastName(kycUser.getLastName());
        kycUser1.setPhoneNumber(kycUser.getPhoneNumber());
        kycUser1.setEmail(kycUser.getEmail());
        kycUser1.setAppName(AppUtils2.getAppPackage(context));
        kycUser1.setAppVersion(AppUtils2.getVersionCode(context));
        kycUser1.setDeviceId(AppUtils2.getAndroidId(context));
        kycUser1.setImeiNumber(AppUtils2.getDeviceId(context));
        kycUser1.setDeviceModel(Build.MODEL);
        kycUser1.setDeviceManufacturer(Build.MANUFACTURER);
        kycUser1.setDeviceSdk(String.valueOf(Build.VERSION.SDK_INT));
        kycUser1.setKycSdkVersion(String.valueOf(1));
        kycUser1.setEkycVerified(kycUser.isEkycVerified());
        KycClient kycClient = new KycClient(context, kycUser);
        KycUser kycUser2 = kycClient.connectUser(kycUser1);
        kycUser2.setPrivateKey(kycUser2.getPrivateKeyOnCreate());
        return kycUser2;
    }

    /**
     * The request carries the PAN, taken from the user's username, plus the creation and
     * modification timestamps of the cached record when there is one; the result is returned as
     * syncKycDetails gives it.
     */
    public static InvestorDetails syncInvestorDetails(Context context, KycUser kycUser, InvestorDetails cachedDetails) {
        KycClient kycClient = new KycClient(context, kycUser);
        InvestorDetails investorDetails = new InvestorDetails();
        investorDetails.setPanNo(kycUser.getUsername());
        if(cachedDetails != null) {
            investorDetails.setDateCreated(cachedDetails.getDateCreated());
            investorDetails.setDateModified(cachedDetails.getDateModified());
            investorDetails.setDateModifiedCancelledChequeImage(cachedDetails.getDateModifiedCancelledChequeImage());
            investorDetails.setDateModifiedPanImage(cachedDetails.getDateModifiedPanImage());
            investorDetails.setDateModifiedSelfieImage(cachedDetails.getDateModifiedSelfieImage());
            investorDetails.setDateModifiedSignatureImage(cachedDetails.getDateModifiedSignatureImage());
            investorDetails.setDateModifiedVideo(cachedDetails.getDateModifiedVideo());
        }
        InvestorDetails result = kycClient.syncKycDetails(investorDetails);
        Log.e("BackendHelper", "syncInvestorDetails : " + result);
        return result;
    }

    /**
     * Each image present is decoded, saved as a JPEG with a fixed name in the KYC directory and,
     * when assets is non-null, put into the map under a fixed key. Each address proof list
     * contributes at most its first two images. The first failed save returns false at once and
     * leaves earlier files in place; when nothing is present the result is true.
     */
    public static boolean saveDetailImages(InvestorDetails investorDetails, Map<String, Object> assets) {
        boolean isDone = true;
        Bitmap bitmap = null;
        if (StringUtils.isNotEmpty(investorDetails.getPanImage())) {
            bitmap = AppUtils2.decodeBitmap(investorDetails.getPanImage());
            isDone = AppUtils.saveBitmapAsJpeg(bitmap, KycUtils.kycDirectory, "pan_proof");
            if (!isDone) {
                return false;
            } else if (assets != null) {
                assets.put("ASSET_KEY_IMAGE_PAN", bitmap);
            }
        }
        if (investorDetails.getCorrespondenceAddressProofImage() != null && !investorDetails.getCorrespondenceAddressProofImage().isEmpty()) {
            bitmap = AppUtils2.decodeBitmap(investorDetails.getCorrespondenceAddressProofImage().get(0));
            isDone = AppUtils.saveBitmapAsJpeg(bitmap, KycUtils.kycDirectory, "address_proof");
            if (!isDone) {
                return false;
            } else if (assets != null) {
                assets.put("ASSET_KEY_IMAGE_ADDRESS", bitmap);
            }
            if (investorDetails.getCorrespondenceAddressProofImage().size() > 1) {
                bitmap = AppUtils2.decodeBitmap(investorDetails.getCorrespondenceAddressProofImage().get(1));
                isDone = AppUtils.saveBitmapAsJpeg(bitmap, KycUtils.kycDirectory, "address_proof2");
                if (!isDone) {
                    return false;
                } else if (assets != null) {
                    assets.put("ASSET_KEY_IMAGE_ADDRESS2", bitmap);
                }
            }
        }
        if (investorDetails.getPermanentAddressProofImage() != null && !investorDetails.getPermanentAddressProofImage().isEmpty()) {
            bitmap = AppUtils2.decodeBitmap(investorDetails.getPermanentAddressProofImage().get(0));
            isDone = AppUtils.saveBitmapAsJpeg(bitmap , KycUtils.kycDirectory, "per_address_proof");
            if (!isDone) {
                return false;
            } else if (assets != null) {
                assets.put("ASSET_KEY_IMAGE_ADDRESS3", bitmap);
            }

            if (investorDetails.getPermanentAddressProofImage().size() > 1) {
                bitmap = AppUtils2.decodeBitmap(investorDetails.getPermanentAddressProofImage().get(1));
                isDone = AppUtils.saveBitmapAsJpeg(bitmap, KycUtils.kycDirectory, "per_address_proof2");
                if (!isDone) {
                    return false;
                } else if (assets != null) {
                    assets.put("ASSET_KEY_IMAGE_ADDRESS4", bitmap);
                }
            }
        }
        if (StringUtils.isNotEmpty(investorDetails.getCancelledChequeImage())) {
            bitmap = AppUtils2.decodeBitmap(investorDetails.getCancelledChequeImage());
            isDone = AppUtils.saveBitmapAsJpeg(bitmap , KycUtils.kycDirectory, "chque_proof");
            if (!isDone) {
                return false;
            } else if (assets != null) {
                assets.put("ASSET_KEY_IMAGE_CHEQUE", bitmap);
            }
        }
        if (StringUtils.isNotEmpty(investorDetails.getSignature())) {
            bitmap = AppUtils2.decodeBitmap(investorDetails.getSignature());
            isDone = AppUtils.saveBitmapAsJpeg(bitmap, KycUtils.kycDirectory, "signature_proof");
            if (!isDone) {
                return false;
            } else if (assets != null) {
                assets.put("ASSET_KEY_IMAGE_SIGNATURE", bitmap);
            }
        }
        if (StringUtils.isNotEmpty(investorDetails.getSelfie())) {
            bitmap = AppUtils2.decodeBitmap(investorDetails.getSelfie());
            isDone = AppUtils.saveBitmapAsJpeg(bitmap, KycUtils.kycDirectory, "selfie_proof");
            if (!isDone) {
                return false;
            } else if (assets != null) {
                assets.put("ASSET_KEY_IMAGE_SELFIE", bitmap);
            }
        }
        // The video is downloaded, not decoded, to a name made unique by the current time; e.g.
        // time 1234 and extension ".mp4" give "VID_1234.mp4". Directory and name are joined by
        // plain concatenation, so the directory string must end with a separator.
        if (StringUtils.isNotEmpty(investorDetails.getVideo())) {
            String fileName = "VID_" + new Date().getTime() + investorDetails.getVideoExtension();
            try {
                AppUtils.downloadFile(investorDetails.getVideo(), KycUtils.kycDirectory + fileName);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            Uri videoUri  = Uri.parse(KycUtils.kycDirectory + fileName);
            String videoPath = KycUtils.kycDirectory + fileName;
            if(assets != null) {
                assets.put("ASSET_KEY_URI_VIDEO", videoUri);
                assets.put("ASSET_KEY_PATH_VIDEO", videoPath);
            }
            // The video path becomes the whole content of uri_list.txt and replaces any earlier
            // list.
            isDone = AppUtils.writeStringToFile(videoPath, KycUtils.kycDirectory, "uri_list.txt");
            if (!isDone) {
                return false;
            }
        }

        return isDone;
    }

    /**
     * Rows are keyed by PAN. A new PAN is inserted as given, while an existing row takes the new
     * values through copy and is updated in place, so the returned object is the stored one.
     */
    public static InvestorDetails saveInvestorDetails(ConnectionSource connectionSource, InvestorDetails newInvestorDetails) throws SQLException {
        InvestorDetailsDao investorDetailsDao = BaseDaoFactory.getInstance().getDao(connectionSource, InvestorDetails.class);
        InvestorDetails savedInvestorDetails = investorDetailsDao.queryForId(newInvestorDetails.getPanNo());
        if (savedInvestorDetails == null) {
            investorDetailsDao.create(newInvestorDetails);
            savedInvestorDetails = newInvestorDetails;
        } else {
            // Checked before copy because copy may overwrite the PAN status and KYC mode; e.g. a
            // stored row with status "VALID" and mode "ekyc" keeps those values even if the new
            // details carry another status or mode, except that a new "vkyc" mode is kept.
            boolean hasValidEkyc = isValidEkyc(savedInvestorDetails);
            savedInvestorDetails.copy(newInvestorDetails);
            if (hasValidEkyc)
                savedInvestorDetails = markAsValidEkyc(savedInvestorDetails);
            investorDetailsDao.update(savedInvestorDetails);
        }
        return savedInvestorDetails;
    }

    /**
     * Each remark is inserted or updated by its id, so repeating a remark does not duplicate it;
     * an empty list writes nothing.
     */
    public static void saveRemarks(ConnectionSource connectionSource, List<InvestorDetailsRemarks> remarksList) throws SQLException{
        InvestorDetailsRemarksDao investorDetailsRemarksDao = BaseDaoFactory.getInstance().getDao(connectionSource, InvestorDetailsRemarks.class);
        for(InvestorDetailsRemarks investorDetailsRemarks : remarksList) {
            investorDetailsRemarksDao.createOrUpdate(investorDetailsRemarks);
        }
    }

    /**
     * A private key from creation, when present, becomes the stored private key. The user returned
     * by getUser is deleted before the new one is created. Returns the value from create, or -1
     * when any step throws.
     */
    public static int saveKycUser(ConnectionSource connectionSource, KycUser kycUser) {
        int uid = -1;
        try {
            KycUserDao kycUserDao = BaseDaoFactory.getInstance().getDao(connectionSource, KycUser.class);
            KycUser savedKycUser = kycUserDao.getUser();
            if(StringUtils.isNotEmpty(kycUser.getPrivateKeyOnCreate()))
                kycUser.setPrivateKey(kycUser.getPrivateKeyOnCreate());
            if (savedKycUser == null) {
                uid = kycUserDao.create(kycUser);
            } else {
                kycUserDao.delete(savedKycUser);
                uid = kycUserDao.create(kycUser);
            }
        } catch (Exception e) {

        }
        return uid;
    }

    /**
     * True only when the PAN status is "VALID" and the KYC mode is "ekyc", both ignoring case.
     */
    public static boolean isValidEkyc(InvestorDetails investorDetails) {
        return StringUtils.isNotEmpty(investorDetails.getKycMode()) && "VALID".equalsIgnoreCase(investorDetails.getPanStatus()) && "ekyc".equalsIgnoreCase(investorDetails.getKycMode());
    }

    /**
     * Forces the PAN status to "VALID" and the mode to "ekyc" but keeps a "vkyc" mode; the object
     * is changed in place and returned.
     */
    public static InvestorDetails markAsValidEkyc(InvestorDetails details) {
        if(!"VALID".equalsIgnoreCase(details.getPanStatus()))
            details.setPanStatus("VALID");
        if(!"vkyc".equalsIgnoreCase(details.getKycMode()))
            details.setKycMode("ekyc");
        return details;
    }

    /**
     * Asks the server whether the stored user's KYC was withdrawn; if so, all local KYC data
     * including the user is cleared before returning true. Any exception from the lookup, the
     * server call or the clearing yields false.
     */
    public static boolean isKycSubmitted(Context context, ConnectionSource connectionSource) {
        boolean isSubmitted = false;
        try {
            KycUserDao kycUserDao = BaseDaoFactory.getInstance().getDao(connectionSource, KycUser.class);
            KycUser user = kycUserDao.getUser();
            KycClient kycClient = new KycClient(context, user);
            isSubmitted = kycClient.isKycWithdrawn();
            if(isSubmitted) {
                clearKycData(context, connectionSource, true);
                isSubmitted = true;
            }
        } catch (Exception e) {
            isSubmitted = false;
        }
        return isSubmitted;
    }
}
