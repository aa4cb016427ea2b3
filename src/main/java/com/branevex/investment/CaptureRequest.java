/*
 * Lists each capture the KYC flow can request. Each entry pairs an activity request code with the
 * file name its capture is saved under and the string resource of its hint. fromRequestCode maps a
 * returned request code back to its entry.
 */
package com.branevex.investment;

import com.branevex.InvestmentResources.ResourceIds;

public enum CaptureRequest {

    /**
     * Codes must stay unique because fromRequestCode returns the first match. They span 108 to 116 but
     * not in declaration order.
     */
    REQUEST_PAN(108, "pan_proof.jpg", ResourceIds.txt_click_pan_img_sp),
    /**
     * All four address entries share one hint resource and differ only in code and file name.
     */
    REQUEST_CUR_ADDRESS_FRONT(110, "address_proof.jpg", ResourceIds.txt_click_add_p1_img_sp),
    REQUEST_CUR_ADDRESS_BACK(111, "address_proof2.jpg", ResourceIds.txt_click_add_p1_img_sp),
    REQUEST_PER_ADDRESS_FRONT(109, "per_address_proof.jpg", ResourceIds.txt_click_add_p1_img_sp),
    REQUEST_PER_ADDRESS_BACK(112, "per_address_proof2.jpg", ResourceIds.txt_click_add_p1_img_sp),
    REQUEST_SELFIE(113, "selfie_proof.jpg", ResourceIds.info_selfie),
    REQUEST_CANCELLED_CHEQUE(114, "chque_proof.jpg", ResourceIds.txt_kyc_chq_info),
    REQUEST_SIGN(115, "signature_proof.jpg", ResourceIds.info_sign_paper),
    REQUEST_VIDEO(116, "verification_video.mp4", ResourceIds.txt_click_add_video_sp);

    private final int code;
    private final String fileName;
    private final int hintResId;

    CaptureRequest(int code, String fileName, int hintResId) {
        this.code = code;
        this.fileName = fileName;
        this.hintResId = hintResId;
    }

    /**
     * Linear scan over values(): 109 gives REQUEST_PER_ADDRESS_FRONT, while a code outside the
     * set, such as 117, gives null, which callers must handle.
     */
    public static CaptureRequest fromRequestCode(int code) {
        for (CaptureRequest captureRequest : CaptureRequest.values())
            if (captureRequest.getRequestCode() == code)
                return captureRequest;
        return null;
    }

    /**
     * Returns the hint resource id given as the third constructor argument.
     */
    public int getInfoResId() {
        return hintResId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getRequestCode() {
        return code;
    }
}
