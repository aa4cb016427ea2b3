/*
 * Sends loan data to the lending server and reads replies back. submitLoanApplication is the
 * heaviest path: it looks up the saved document images and video, and rescales and resaves each
 * image whose status allows upload. It then packs these files with the application into a
 * multipart request and parses the decrypted reply into a LoanApplication. The sync methods post a
 * modified-since timestamp and turn the decrypted reply array into a list, which is empty when
 * parsing gives null. Several calls rethrow failures unchanged through sneakyThrow; others let
 * them propagate or return null.
 */
package com.branevex.client;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.branevex.AppUtils2;
import com.branevex.db.model.LoanApplication;
import com.branevex.db.model.LoanPaymentTransaction;
import com.branevex.db.model.LoanProduct;
import com.branevex.db.model.LoanProductSegment;
import com.branevex.db.model.User;
import com.branevex.db.model.UserLoanAttribute;
import com.branevex.multipart.MultipartFilePart;
import com.branevex.multipart.MultipartTextPart;
import com.branevex.lending.loan.LoanFileHelper;
import com.branevex.lending.loan.SerializedConstants;
import com.branevex.utils.BitmapUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Calls lending endpoints under LoanFileHelper.baseUrl. Most requests carry the key from
 * SerializedConstants and encrypt their payload with it.
 */
public class LoanClient extends BaseClient {

    public LoanClient(Context context, User user) {
        super(context, user, LoanFileHelper.baseUrl);
    }

    /**
     * Submits a loan application along with its document files.
     * @throws Exception 
     */
    public LoanApplication submitLoanApplication(Context context, LoanApplication application, boolean isCancel) throws Exception {
        // Each document is looked up under a fixed name; a Uri.EMPTY result makes that slot keep
        // its placeholder file below.
        Uri pancardUri = LoanFileHelper.getJpgUri(context, "pan_proof");
        Uri chequeUri = LoanFileHelper.getJpgUri(context, "chque_proof");
        Uri addressUri1 = LoanFileHelper.getJpgUri(context, "address_proof");
        Uri addressUri2 = LoanFileHelper.getJpgUri(context, "address_proof2");
        Uri signatureUri = LoanFileHelper.getJpgUri(context, "signature_proof");
        Uri selfieUri = LoanFileHelper.getJpgUri(context, "selfie_proof");
        Uri videoUri = LoanFileHelper.getFileUriWithSuffix(context, "verification_video", ".mp4");

        // Every slot starts with the file from ensureEmptyMarkerFile, so each file part added
        // later has a File even when nothing is uploaded for that slot.
        File panFile = LoanFileHelper.ensureEmptyMarkerFile(context);
        File chequeFile = LoanFileHelper.ensureEmptyMarkerFile(context);
        File addressFile1 = LoanFileHelper.ensureEmptyMarkerFile(context);
        File addressFile2 = LoanFileHelper.ensureEmptyMarkerFile(context);
        File signatureFile = LoanFileHelper.ensureEmptyMarkerFile(context);
        File selfieFile = LoanFileHelper.ensureEmptyMarkerFile(context);
        File videoFile = LoanFileHelper.ensureEmptyMarkerFile(context);

        // An image is resent only when its Uri is not empty and shouldUploadDocument accepts its
        // status. It is decoded scaled with 1280 and 720 as bounds and saved through saveBitmap
        // under its own path, and the returned File replaces the placeholder.
        if (!Uri.EMPTY.equals(pancardUri) && shouldUploadDocument(application.getPancardStatus())) {
            panFile = AppUtils2.saveBitmap(pancardUri.getPath(),
                    BitmapUtils2.decodeScaledBitmap(context, pancardUri, 1280, 720), 100);
        }
        // Counts the address images actually prepared, from 0 to 2; the count drives both the
        // count fields and which address parts are attached.
        int currentAddressProofCount = 0;
        if (!Uri.EMPTY.equals(addressUri1) && shouldUploadDocument(application.getCurrentAddressProofStatus())) {

            addressFile1 = AppUtils2.saveBitmap(addressUri1.getPath(),
                    BitmapUtils2.decodeScaledBitmap(context, addressUri1, 1280, 720), 100);
            currentAddressProofCount = 1;

        }
        // Both address images are gated by the current-address status. If only the second
        // qualifies, it moves into addressFile1 so the parts stay packed from slot 1: with the
        // first skipped and the second saved, addressFile1 holds the second image and the count is
        // 1.
        if (!Uri.EMPTY.equals(addressUri2) && shouldUploadDocument(application.getCurrentAddressProofStatus())) {

            File savedAddress2 = AppUtils2.saveBitmap(addressUri2.getPath(),
                    BitmapUtils2.decodeScaledBitmap(context, addressUri2, 1280, 720), 100);
            if (currentAddressProofCount == 0) {
                addressFile1 = savedAddress2;
            } else {
                addressFile2 = savedAddress2;
            }
            currentAddressProofCount++;

        }
        if (!Uri.EMPTY.equals(selfieUri) && shouldUploadDocument(application.getSelfieStatus())) {
            selfieFile = AppUtils2.saveBitmap(selfieUri.getPath(),
                    BitmapUtils2.decodeScaledBitmap(context, selfieUri, 1280, 720), 100);
        }

        // The video is not rescaled. Its mime type, the text after the last dot of its path (for
        // example "mp4" for a path ending in ".mp4") and the path itself are stored on the
        // application. This must happen before the application is serialized into the data part
        // below, and the original file is attached as it is.
        if (!Uri.EMPTY.equals(videoUri) && shouldUploadDocument(application.getVideoStatus())) {
            String fileFormat = com.branevex.utils.AppUtils.getMimeType(videoUri, context);
            String extension = videoUri.getPath().substring(videoUri.getPath().lastIndexOf(".") + 1);
            application.setVideoFileFormat(fileFormat);
            application.setVideoExtension(extension);
            application.setVideo(videoUri.getPath());
            videoFile = new File(videoUri.getPath());
        }

        if (!Uri.EMPTY.equals(chequeUri) && shouldUploadDocument(application.getCancelledChequeStatus())) {
            chequeFile = AppUtils2.saveBitmap(chequeUri.getPath(),
                    BitmapUtils2.decodeScaledBitmap(context, chequeUri, 1280, 720), 100);
        }
        if (!Uri.EMPTY.equals(signatureUri) && shouldUploadDocument(application.getSignatureStatus())) {
            signatureFile = AppUtils2.saveBitmap(signatureUri.getPath(),
                    BitmapUtils2.decodeScaledBitmap(context, signatureUri, 1280, 720), 100);
        }

        // The key and the serialized application come first, with the video fields set above
        // included; the file parts follow.
        List parts = new ArrayList();
        parts.add(new MultipartTextPart("key", SerializedConstants.getInstance().encryptKeyForServer(), "utf-8"));
        parts.add(new MultipartTextPart("data", SerializedConstants.getInstance().encryptObject(createGson(), application), "utf-8"));
        if (!isCancel) {
            parts.add(new MultipartFilePart("pan", panFile));
            // When address proof is flagged present, the images go as current-address parts and
            // the permanent count is 0. Otherwise the same images and count are sent as
            // permanent-address parts and the current count is 0.
            if (application.isAddressProofPresent()) {
                parts.add(new MultipartTextPart("currAddressProofCount", String.valueOf(currentAddressProofCount), "utf-8"));
                if (currentAddressProofCount > 0) {
                    parts.add(new MultipartFilePart("currAddress1", addressFile1));
                }
                if (currentAddressProofCount > 1) {
                    parts.add(new MultipartFilePart("currAddress2", addressFile2));
                }
                parts.add(new MultipartTextPart("permanentAddressProofCount", String.valueOf(0), "utf-8"));
            } else {
                parts.add(new MultipartTextPart("currAddressProofCount", String.valueOf(0), "utf-8"));
                parts.add(new MultipartTextPart("permanentAddressProofCount", String.valueOf(currentAddressProofCount), "utf-8"));
                if (currentAddressProofCount > 0) {
                    parts.add(new MultipartFilePart("permanentAddress1", addressFile1));
                }
                if (currentAddressProofCount > 1) {
                    parts.add(new MultipartFilePart("permanentAddress2", addressFile2));
                }
            }
            parts.add(new MultipartFilePart("selfie", selfieFile));
            parts.add(new MultipartFilePart("video", videoFile));
            parts.add(new MultipartFilePart("cheque", chequeFile));
            parts.add(new MultipartFilePart("sign", signatureFile));
        } else {
            // A cancel sends the same part names, but every file part is a fresh empty marker
            // file, so no document content is sent.
            parts.add(new MultipartFilePart("pan", LoanFileHelper.ensureEmptyMarkerFile(context)));
            parts.add(new MultipartTextPart("currAddressProofCount", String.valueOf(currentAddressProofCount), "utf-8"));
            parts.add(new MultipartFilePart("currAddress2", LoanFileHelper.ensureEmptyMarkerFile(context)));
            parts.add(new MultipartFilePart("currAddress1", LoanFileHelper.ensureEmptyMarkerFile(context)));
            parts.add(new MultipartTextPart("permanentAddressProofCount", String.valueOf(0), "utf-8"));
            parts.add(new MultipartFilePart("selfie", LoanFileHelper.ensureEmptyMarkerFile(context)));
            parts.add(new MultipartFilePart("video", LoanFileHelper.ensureEmptyMarkerFile(context)));
            parts.add(new MultipartFilePart("cheque", LoanFileHelper.ensureEmptyMarkerFile(context)));
            parts.add(new MultipartFilePart("sign", LoanFileHelper.ensureEmptyMarkerFile(context)));
        }

        String reply = postMultipart("/lending/submitLoanAppNew", parts, String.class);

        // A null reply raises a checked Exception, which this method declares instead of wrapping
        // it.
        if (reply == null) {
            throw new Exception("Null response from server");
        }
        return SerializedConstants.getInstance().decryptAndParse(reply, createGson(), LoanApplication.class);
    }

    /**
     * Withdraws the loan whose ID is <code>loanAppId</code>
     */
    public boolean withdrawLoan(String loanAppId) {
        // The loan id goes through SerializedConstants.encrypt as the data field. A null Boolean
        // reply becomes an exception and every Throwable is rethrown unchanged, so false is
        // returned only when the reply itself is false.
        try {
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("key", SerializedConstants.getInstance().encryptKeyForServer()));
            nvps.add(new BasicNameValuePair("data", SerializedConstants.getInstance().encrypt(loanAppId)));
            Boolean result = postForm("/lending/withdraw", nvps, Boolean.class, true);

            if (result == null) {
                throw new Exception("Null response from server");
            }
            return result;
        } catch (Throwable t) {
            throw LoanClient.<RuntimeException>sneakyThrow(t);
        }

    }
    public LoanApplication syncLoanApplication(LoanApplication loanApplication) {

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("key", SerializedConstants.getInstance().encryptKeyForServer()));

        // A null application still posts the key, with a null data value. A null reply returns
        // null rather than throwing.
        if (loanApplication != null) {
            nvps.add(new BasicNameValuePair("data", SerializedConstants.getInstance().encryptObject(createGson(), loanApplication)));
        } else {
            nvps.add(new BasicNameValuePair("data", null));
        }
        String reply = postForm("/lending/sync", nvps, String.class, true);
        if (reply != null) {
            return SerializedConstants.getInstance().decryptAndParse(reply, createGson(), LoanApplication.class);
        }
        return null;
    }
    /**
     * Sends the modified time as epoch milliseconds, or an empty value when it is null, and parses
     * the decrypted reply into an array. A null array becomes an immutable empty list, and a
     * non-null one a fixed-size list view of it.
     */
    public List<LoanProduct> syncLoanProducts(Date modified) {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        if (modified == null) {
            nvps.add(new BasicNameValuePair("dateModified", ""));
        } else {
            nvps.add(new BasicNameValuePair("dateModified", Long.toString(modified.getTime())));
        }
        nvps.add(new BasicNameValuePair("key", SerializedConstants.getInstance().encryptKeyForServer()));
        String reply = postForm("/loanProduct/sync", nvps, String.class);
        LoanProduct[] results =
                SerializedConstants.getInstance().decryptAndParse(reply, createGson(), LoanProduct[].class);
        return results != null ? Arrays.asList(results) : Collections.<LoanProduct> emptyList();
    }

    /**
     * Same pattern as syncLoanProducts, on the payment path and parsed as
     * LoanPaymentTransaction[].
     */
    public List<LoanPaymentTransaction> syncLoanPayments(Date modified) {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        if (modified == null) {
            nvps.add(new BasicNameValuePair("dateModified", ""));
        } else {
            nvps.add(new BasicNameValuePair("dateModified", Long.toString(modified.getTime())));
        }
        nvps.add(new BasicNameValuePair("key", SerializedConstants.getInstance().encryptKeyForServer()));
        String reply = postForm("/payment/sync", nvps, String.class);
        LoanPaymentTransaction[] results =
                SerializedConstants.getInstance().decryptAndParse(reply, createGson(),
                        LoanPaymentTransaction[].class);
        return results != null ? Arrays.asList(results) : Collections.<LoanPaymentTransaction> emptyList();
    }

    /**
     * Same pattern again, parsed as UserLoanAttribute[].
     */
    public List<UserLoanAttribute> syncUserLoanAttributes(Date modified) {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        if (modified == null) {
            nvps.add(new BasicNameValuePair("dateModified", ""));
        } else {
            nvps.add(new BasicNameValuePair("dateModified", Long.toString(modified.getTime())));
        }
        nvps.add(new BasicNameValuePair("key", SerializedConstants.getInstance().encryptKeyForServer()));
        String reply = postForm("/userLoanAttribute/sync", nvps, String.class);
        UserLoanAttribute[] results =
                SerializedConstants.getInstance().decryptAndParse(reply, createGson(),
                        UserLoanAttribute[].class);
        return results != null ? Arrays.asList(results) : Collections.<UserLoanAttribute> emptyList();
    }

    /**
     * Same pattern again, parsed as LoanProductSegment[].
     */
    public List<LoanProductSegment> syncLoanProductSegments(Date modified) {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        if (modified == null) {
            nvps.add(new BasicNameValuePair("dateModified", ""));
        } else {
            nvps.add(new BasicNameValuePair("dateModified", Long.toString(modified.getTime())));
        }
        nvps.add(new BasicNameValuePair("key", SerializedConstants.getInstance().encryptKeyForServer()));
        String reply = postForm("/loanProductSegment/sync", nvps, String.class);
        LoanProductSegment[] results =
                SerializedConstants.getInstance().decryptAndParse(reply, createGson(),
                        LoanProductSegment[].class);
        return results != null ? Arrays.asList(results) : Collections.<LoanProductSegment> emptyList();
    }

    /**
     * The reply is returned as it is, not passed through decryptAndParse; a null reply becomes an
     * exception rethrown through sneakyThrow.
     */
    public String getLoanAgreementUrl(String loanAppId) {
        try {
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("key", SerializedConstants.getInstance().encryptKeyForServer()));
            nvps.add(new BasicNameValuePair("data", SerializedConstants.getInstance().encrypt(loanAppId)));
            String result = postForm("/lending/loanAgreementUrl", nvps, String.class);

            if (result == null) {
                throw new Exception("Null response from server");
            }
            return result;
        } catch (Throwable t) {
            throw LoanClient.<RuntimeException>sneakyThrow(t);
        }
    }

    /**
     * Only fields with content are sent: the amount when it is above zero, and the tenure and
     * feedback when they are non-empty. For example, an amount of 0 with tenure "12" and empty
     * feedback sends only loanTenure. Unlike the other calls, no key is added.
     */
    public Boolean submitFeedback(Double loanAmount, String loanTenure, String feedback) {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        if (loanAmount > 0) {
            nvps.add(new BasicNameValuePair("loanAmount", loanAmount.toString()));
        }
        if (!TextUtils.isEmpty(loanTenure)) {
            nvps.add(new BasicNameValuePair("loanTenure", loanTenure));
        }
        if (!TextUtils.isEmpty(feedback)) {
            nvps.add(new BasicNameValuePair("feedback", feedback));
        }

        Boolean result = postForm("/lending/putNewFeedback", nvps, Boolean.class);
        if (result == null) {
            return null;
        } else {
            return result;
        }

    }

    /**
     * A document is uploaded when it has no status yet or its status equals RESUBMIT_INPROCESS in
     * any letter case; any other status keeps the placeholder file.
     */
    private boolean shouldUploadDocument(String docStatus) {
        return docStatus == null || docStatus.equalsIgnoreCase("RESUBMIT_INPROCESS");
    }
    
    /**
     * The user is serialized into the data field, and a null reply is read as not enabled.
     */
    public boolean isLoanEnabled(User user) {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("key", SerializedConstants.getInstance().encryptKeyForServer()));
        nvps.add(new BasicNameValuePair("data", SerializedConstants.getInstance().encryptObject(createGson(), user)));
        Boolean result = postForm("/lending/checkIsLoanEnabled", nvps, Boolean.class);
        return result != null ? result : false;
    }

    /** Rethrows the given throwable without requiring it to be declared. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
