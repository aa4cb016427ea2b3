package com.branevex.db.model;

/**
 * Server answer to a referral code redemption.
 */
public class ReferralRedemptionResponse extends BaseObject {

    private boolean referralRewarded;

    private String message;

    public boolean isReferralRewarded() {
        return referralRewarded;
    }

    public String getMessage() {
        return message;
    }
}
