/*
 * Reads referral campaigns with the inherited get: everything at "referralcampaign", or only the
 * ones changed after a Date at "referralcampaign/modified". Each method maps a null array or any
 * exception to an empty list, so the result is never null and the count logged after the try
 * cannot fail.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.ReferralCampaign;
import com.branevex.db.model.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * REST Client for referral campaigns
 * Get all campaigns ||
 * Get campaigns modified after some time
 *
 */
public class ReferralCampaignClient extends BaseClient {

    public ReferralCampaignClient(Context context, User user){
        super(context, user);
    }

    /**
     * Passes null params. The list returned on success is backed by the response array and is
     * fixed-size, so callers that add or remove elements must copy it first.
     */
    public List<ReferralCampaign> getAllReferralCampaigns(){
        Log.i("ReferralCampaignClient", "getting all referral campaigns for user (userKey = " + user.getId() + ")");
        List<ReferralCampaign> result;
        try {
            ReferralCampaign[] referralCampaigns = get("referralcampaign", null, ReferralCampaign[].class);
            result = referralCampaigns != null ? Arrays.asList(referralCampaigns) : Collections.<ReferralCampaign>emptyList();
        } catch (Exception e) {
           Log.e("ReferralCampaignClient", "error getting all referral campaigns", e);
           result = Collections.<ReferralCampaign>emptyList();
        }
        Log.i("ReferralCampaignClient", "fetched referral campaigns, count: " + result.size());
        return result;
    }

    /**
     * Only the "date" parameter is sent, as a string of epoch milliseconds; there is no
     * app-version parameter, unlike the payment template query. A null Date fails at getTime
     * inside the try and falls through to the empty-list branch.
     */
    public List<ReferralCampaign> getReferralCampaignsModifiedAfter(Date datetime){
        Log.i("ReferralCampaignClient", "getting referral campaigns modified after: " + datetime);
        List<ReferralCampaign> result;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("date", Long.toString(datetime.getTime()));
            ReferralCampaign[] referralCampaigns = get("referralcampaign/modified", params, ReferralCampaign[].class);
            result = referralCampaigns != null ? Arrays.asList(referralCampaigns) : Collections.<ReferralCampaign>emptyList();
        } catch (Exception e) {
           Log.e("ReferralCampaignClient", "error getting referral campaigns modified after: " + datetime, e);
           result = Collections.<ReferralCampaign>emptyList();
        }
        Log.i("ReferralCampaignClient", "fetched referral campaigns, count: " + result.size());
        return result;
    }

}
