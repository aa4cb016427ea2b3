/*
 * Lists the KYC documents the lending flow captures. Each has a numeric code, a file name and a
 * string resource id for its instruction text. fromCode maps a code back to its constant, and
 * getKey strips the extension from the file name.
 */
package com.branevex.lending.kyc;

import com.branevex.resource.ResourceIds;
import com.branevex.resources.StringIds;

public enum KycDocumentType {
    REQUEST_PAN(108, "pan_proof.jpg", ResourceIds.txt_click_pan_img_sp),
    REQUEST_CUR_ADDRESS_FRONT(110, "address_proof.jpg", ResourceIds.txt_click_add_p1_img_sp),
    /**
     * The front and back address proofs share one text resource; they differ only in code and file
     * name.
     */
    REQUEST_CUR_ADDRESS_BACK(111, "address_proof2.jpg", ResourceIds.txt_click_add_p1_img_sp),
    REQUEST_SELFIE(113, "selfie_proof.jpg", ResourceIds.info_selfie),
    REQUEST_CANCELLED_CHEQUE(114, "chque_proof.jpg", ResourceIds.txt_chq_info),
    REQUEST_SIGN(115, "signature_proof.jpg", ResourceIds.info_sign_paper),
    REQUEST_VIDEO(116, "verification_video.mp4", StringIds.loan_txt_click_add_video_sp);
    
    private final int code;
    private final String fileName;
    private final int textRes;

    /**
     * Takes the code, the file name, then the instruction text resource id, in that order.
     */
    private KycDocumentType(int i, String str, int i2) {
        this.code = i;
        this.fileName = str;
        this.textRes = i2;
    }

    public int getTextRes() {
        return this.textRes;
    }

    public String getFileName() {
        return this.fileName;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * The file name without its extension, for example "pan_proof".
     */
    public String getKey() {
        // Needs a dot in the file name, which every constant has. lastIndexOf keeps any earlier
        // dots, so "a.b.jpg" gives "a.b".
        return this.fileName.substring(0, this.fileName.lastIndexOf('.'));
    }

    /**
     * A linear scan over the constants, whose codes are all distinct. An unknown code such as 109
     * returns null, so callers must handle null.
     */
    public static KycDocumentType fromCode(int i) {
        for (KycDocumentType kycDocumentType : values()) {
            if (kycDocumentType.getCode() == i) {
                return kycDocumentType;
            }
        }
        return null;
    }
}
